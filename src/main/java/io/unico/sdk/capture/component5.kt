package io.unico.sdk.capture

/**
 * Takes one value and returns the outcome of handling it.
 */
interface component5 {
    fun onErrorAcessoBio(buffer: Any?): Any?
}
