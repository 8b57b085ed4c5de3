package io.unico.sdk.capture

/**
 * Takes one value and returns the outcome of handling it.
 */
interface ValueHandler {
    fun onErrorAcessoBio(buffer: Any?): Any?
}
