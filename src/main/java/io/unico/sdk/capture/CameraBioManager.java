package io.unico.sdk.capture;

/**
 * What the document screen hands back: the captured document, its timeout or the user closing it.
 */
public interface CameraBioManager {
    void onCaptureSuccess(ResultCamera result);

    void onUserClosed();

    void onCaptureTimeout();
}
