/*
 * Casts each untyped event to CaptureEvent, hands it to the holder, and returns Unit.
 */
package io.unico.sdk.capture

class CaptureEventHandler (
    private val dispatcher: CaptureEventHolder
) : EventHandler {

    override fun handle(obj: Any?): Any {
        forward(obj as CaptureEvent)
        return Unit
    }

    private fun forward(event: CaptureEvent) = dispatcher.setEvent(event)
}
