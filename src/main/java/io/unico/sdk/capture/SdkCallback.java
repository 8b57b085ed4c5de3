/*
 * Receives a camera result, a capture error, a logger plugin factory, or a coded status message.
 */
package io.unico.sdk.capture;

import com.privora.acessobio_android.onboarding.LoggerPluginFactory;

public interface SdkCallback {
    void onResult(ResultCamera result);
    void onError(CaptureError error);
    void onLogger(LoggerPluginFactory text);
    void onStatus(int code, String message);
}
