package io.unico.sdk.capture

/**
 * Starts a log session under a tag; UnicoCheckCameraOpener.Camera opens through it.
 */
interface LoggerPlugin {
    suspend fun start(tag: String): CameraEvent
}
