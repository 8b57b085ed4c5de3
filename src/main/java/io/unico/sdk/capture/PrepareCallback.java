/*
 * Callback with separate hooks for a successful prepare response, an error, and completion with a
 * response.
 */
package io.unico.sdk.capture;

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse;

public interface PrepareCallback {
    public void onSuccess(PrepareCameraServiceResponse response);
    public void onError(CaptureError errorBiometria);
    public void onFinish(PrepareCameraServiceResponse response);
}
