/*
 * Receives either a SplashResponse or a plain text message.
 */
package io.unico.sdk.capture;

public interface SplashListener {
    void onData(SplashResponse response);
    void onMessage(String message);
}
