package io.unico.sdk.capture;

/**
 * Receives capture outcomes: a result, an error, logger data or a status.
 */
public interface SdkCallback {
    void onResult(ResultCamera result);
    void onError(CaptureError error);
    void onLogger(LoggerPluginFactory text);
    void onStatus(int code, String message);
}
