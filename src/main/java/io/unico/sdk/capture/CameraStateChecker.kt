package io.unico.sdk.capture

/**
 * Answers whether the camera is ready.
 */
fun interface CameraStateChecker {
    fun isCameraReady(): Boolean
}
