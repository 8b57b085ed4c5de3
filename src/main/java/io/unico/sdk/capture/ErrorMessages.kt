package io.unico.sdk.capture

/**
 * Messages of the errors the SDK raises to the host app.
 */
class ErrorMessages {
    fun listenerRequired(): String =
        "The context given to AcessoBio must implement AcessoBioListener, or the listener must be passed as well"

    companion object {
        @JvmStatic
        val instance = ErrorMessages()
    }
}
