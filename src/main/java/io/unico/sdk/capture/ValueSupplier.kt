package io.unico.sdk.capture

/**
 * Takes nothing and returns the value it stands for.
 */
interface ValueSupplier {
    fun onSystemClosedCameraTimeoutSession(): Any?
}
