/*
 * Unchecked exception that carries only a message string, so callers need not declare it.
 */
package io.unico.sdk.capture;

public final class CaptureException extends RuntimeException {

    public CaptureException(String str) {
        super(str);
    }
}
