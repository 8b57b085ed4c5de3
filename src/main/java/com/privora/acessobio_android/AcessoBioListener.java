package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ErrorBio;
import io.unico.sdk.capture.ResultCamera;

/**
 * Listener the host app hands to AcessoBio (directly or by implementing it on its Activity). The
 * owner receives it in its constructor; no code in this build calls a member on it.
 */
public interface AcessoBioListener {

    void onCameraEvent();

    void onCameraFailure();

    void onCaptureFinished(ResultCamera result);

    void onCameraClosed();

    void onCameraError(ErrorBio errorBio);

    void onCaptureResult(ResultCamera result);
}
