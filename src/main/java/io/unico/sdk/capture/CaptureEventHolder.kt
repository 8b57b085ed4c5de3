package io.unico.sdk.capture

/**
 * Holds the last capture event handed to it.
 */
interface CaptureEventHolder {
    fun setEvent(event: CaptureEvent)
    fun getEvent(): CaptureEvent?
}
