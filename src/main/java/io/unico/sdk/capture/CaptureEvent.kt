package io.unico.sdk.capture

/**
 * A capture's event as the event params carry it: its code, message and type.
 */
interface CaptureEvent {
    fun eventCode(): Int
    fun eventMessage(): String?
    fun eventType(): String
}
