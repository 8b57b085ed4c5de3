package io.unico.sdk.capture;

import com.privora.acessobio_android.services.dto.ErrorBio;

public interface CameraListener {

    void onCameraEvent();

    void onCameraFailure();

    void onCaptureFinished(ResultCamera result);

    void onCameraClosed();

    void onCameraError(ErrorBio errorBio);

    void onCaptureResult(ResultCamera result);
}
