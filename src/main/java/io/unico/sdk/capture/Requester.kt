package io.unico.sdk.capture

/**
 * Turns a mapped value into the target a request is sent to.
 */
interface Requester {
    fun build(value: String): String
}
