package com.privora.acessobio_android;

import com.privora.acessobio_android.services.dto.ErrorBio;
import io.unico.sdk.capture.ResultCamera;

public interface AcessoBioListener {

    void onCameraEvent();

    void onCameraFailure();

    void onCaptureFinished(ResultCamera result);

    void onCameraClosed();

    void onCameraError(ErrorBio errorBio);

    void onCaptureResult(ResultCamera result);
}
