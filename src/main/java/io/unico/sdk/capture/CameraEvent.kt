package io.unico.sdk.capture

/**
 * What the logger plugin's start answers: whether the log may be sent, and the tag it goes under.
 */
interface CameraEvent {
    fun onSystemClosedCameraTimeoutSession(): Boolean
    fun onUserClosedCameraManually(): String
}
