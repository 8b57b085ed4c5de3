/*
 * Reports failure or success, each with a message, an integer code and a payload object.
 */
package io.unico.sdk.capture;

public interface ResultCallback {
    void onFailure(String message, int code, Object failure);
    void onSuccess(String message, int code, Object success);
}
