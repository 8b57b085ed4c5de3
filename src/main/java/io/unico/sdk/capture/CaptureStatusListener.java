/*
 * Callback for capture status changes; the boxed Boolean value may be null.
 */
package io.unico.sdk.capture;

public interface CaptureStatusListener {
    void onStatusChanged(CaptureStatus status, Boolean value);
}
