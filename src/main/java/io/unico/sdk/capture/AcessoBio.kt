/*
 * Holds at most one CaptureEvent in memory; each setEvent call replaces it, and getEvent returns
 * null until the first one.
 */
package io.unico.sdk.capture

internal class AcessoBio : CaptureEventHolder {

    private var event: CaptureEvent? = null

    override fun setEvent(event: CaptureEvent) {
        this.event = event
    }

    override fun getEvent(): CaptureEvent? = event
}
