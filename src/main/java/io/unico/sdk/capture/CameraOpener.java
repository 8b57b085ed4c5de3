/*
 * Opens a camera for a detection request and returns the detection result.
 */
package io.unico.sdk.capture;

public interface CameraOpener {
    DetectionResult open(DetectionRequest request);
}
