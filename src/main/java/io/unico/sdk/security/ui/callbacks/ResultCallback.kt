package io.unico.sdk.security.ui.callbacks

// Callback of a security result: onSuccess with the result, onError with the failure (the ranking callbacks
// narrow both types).
interface ResultCallback<T, E> {
    fun onSuccess(result: T)
    fun onError(e: E)
}
