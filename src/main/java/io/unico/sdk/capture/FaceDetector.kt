package io.unico.sdk.capture

/**
 * The logger plugin's way out: the camera's log session says whether and under which tag a log
 * goes, and the source sends it.
 */
class FaceDetector(
    private val faceEventSource: FaceEventSource,
    private val camera: UnicoCheckCameraOpener.Camera
) : LogSender {
    override suspend fun onSystemClosedCameraTimeoutSession(): CameraEvent? = camera.open()

    override suspend fun onSystemChangedTypeCameraTimeoutFaceInference(tag: String, log: String): Boolean =
        faceEventSource.send(tag, log)
}
