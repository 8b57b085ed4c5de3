/*
 * Open base result that holds a camera hash, which subclasses may override.
 */
package io.unico.sdk.capture

open class ResultCamera(open val cameraHash: String)
