/*
 * Answers camera readiness by delegating directly to the injected CameraStateChecker.
 */
package io.unico.sdk.capture

class SelfieCameraListener(private val cameraStateChecker: CameraStateChecker){

    fun checkCameraReady(): Boolean {
        return cameraStateChecker.isCameraReady()
    }
}
