package io.unico.sdk.capture;

public final class CaptureRuntimeException extends RuntimeException {
    public CaptureRuntimeException(String message) {
        super(message);
    }
}
