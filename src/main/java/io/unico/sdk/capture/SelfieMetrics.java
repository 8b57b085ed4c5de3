package io.unico.sdk.capture;

import io.unico.logger.domain.entities.FaceBehavior;

/**
 * Hands the selfie screen's face behaviour and capture times to the capture log listener
 * ({@link CameraListener}, e.g. CameraLogListener) set in {@link #listener}; nothing is kept when none is set.
 */
public final class SelfieMetrics {
    public static volatile CameraListener listener;

    private SelfieMetrics() {
    }

    public static void setFaceBehavior(FaceBehavior faceBehavior) {
        CameraListener target = listener;
        if (target != null) {
            target.onCameraTimeoutChanged(faceBehavior);
        }
    }

    public static void setCaptureTimes(long timeToResult, long timeToFirstFrame, long timeToFaceAligned) {
        CameraListener target = listener;
        if (target != null) {
            target.onCameraTimeoutClosed(timeToResult, timeToFirstFrame, timeToFaceAligned);
        }
    }
}
