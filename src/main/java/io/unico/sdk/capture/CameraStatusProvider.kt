/*
 * Single-method contract that reports a camera status, which may be null.
 */
package io.unico.sdk.capture

fun interface CameraStatusProvider {
    fun checkStatus(): Boolean?
}
