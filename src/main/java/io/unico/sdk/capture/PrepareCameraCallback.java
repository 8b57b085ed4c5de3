/*
 * Receives the outcome of camera preparation: an Error object on failure, or a no-argument success
 * call.
 */
package io.unico.sdk.capture;

public interface PrepareCameraCallback {
    void onError(com.privora.acessobio_android.services.dto.Error error);
    void onSuccess();
}
