package io.unico.sdk.capture;

import com.privora.acessobio_android.services.dto.ErrorBio;

/**
 * What the selfie screen hands back: the captured selfie, an error, a timeout or the user closing it.
 */
public interface CaptureListener extends ErrorListener {
    void onSuccess(ResultCamera result);

    void onError(ErrorBio error);

    void onSessionTimeout();

    void onFaceInferenceTimeout();

    void onCameraClosedByUser();
}
