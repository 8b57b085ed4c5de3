/*
 * Gives parameters, a readiness flag and an accept-or-reject decision for capture events.
 */
package io.unico.sdk.capture;

import java.util.Map;

public interface EventAcceptor {
    Map<String, Object> getParams();

    boolean isReady();

    boolean accept(CaptureEvent cameraEvent);
}
