package io.unico.sdk.capture

/**
 * What opening the camera gives back.
 */
interface CameraResult
