/*
 * Callback set for camera events: ready, error, timeout changes, timeout closing and closing by
 * the user, most offered as overloads whose payloads range from plain numbers to behaviors, ids
 * and capture steps.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.AccelerometerDeviceBehavior;
import io.unico.logger.domain.entities.FaceBehavior;

public interface CameraListener {

    void onCameraReady();

    void onCameraReady(String mode);

    void onCameraError();

    void onCameraError(AccelerometerDeviceBehavior behaviors);

    void onCameraTimeoutChanged(long time);

    void onCameraTimeoutChanged(FaceBehavior behaviors);

    void onCameraTimeoutChanged(String id);

    void onCameraTimeoutClosed(long one, long two, long three);

    void onCameraClosedByUser(int closedCode);

    void onCameraClosedByUser(CaptureStep captureStep);
}
