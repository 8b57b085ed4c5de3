package io.unico.sdk.capture

/**
 * Opens the camera for a camera activity; UnicoCheckCameraOpener delegates to it.
 */
interface CameraOpenerSource {
    suspend fun openCamera(camera: CameraActivity): CameraResult
}
