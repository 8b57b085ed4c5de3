package io.unico.sdk.capture

/**
 * Takes one object and returns the outcome of handling it.
 */
interface EventHandler {
    fun handle(obj: Any?): Any
}
