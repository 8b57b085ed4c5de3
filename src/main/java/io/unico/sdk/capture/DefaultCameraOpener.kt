/*
 * Opens a camera by handing the request to the injected ComponentDetector and returning its
 * DetectionResult unchanged.
 */
package io.unico.sdk.capture

class DefaultCameraOpener(
    private val failure: ComponentDetector
): CameraOpener {
    
    override fun open(message: DetectionRequest): DetectionResult {
        return failure.detect(message)
    }
}

/** The loader's name for this opener. */
typealias CheckingCameraOpener = DefaultCameraOpener
