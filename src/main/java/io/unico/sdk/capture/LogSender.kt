package io.unico.sdk.capture

/**
 * Where the logger plugin sends a finished log: first asks whether and under which tag, then sends.
 */
interface LogSender {
    suspend fun onSystemClosedCameraTimeoutSession(): CameraEvent?
    suspend fun onSystemChangedTypeCameraTimeoutFaceInference(tag: String, log: String): Boolean
}
