package io.unico.sdk.capture

/**
 * A capture status that FaceCaptureTracker validates and CaptureStatusListener is told of;
 * no caller reads a member of it.
 */
interface CaptureStatus
