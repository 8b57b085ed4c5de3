package io.unico.sdk.capture

class DefaultCameraOpener(
    private val failure: CameraOpenDelegate
): CameraOpener {
    
    override fun open(message: CameraMessage): CameraResult {
        return failure.openCamera(message)
    }
}
