/*
 * Receives the outcome of a load: a message on success, a bare call on failure.
 */
package io.unico.sdk.capture;

public interface UnicoCheckLoader {

    void onLoaded(String message);

    void onLoadFailed();
}
