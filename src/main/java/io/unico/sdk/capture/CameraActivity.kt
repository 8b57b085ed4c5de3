package io.unico.sdk.capture

/**
 * The camera activity a CameraOpenerSource opens the camera for.
 */
interface CameraActivity
