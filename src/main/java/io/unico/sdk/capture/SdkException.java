package io.unico.sdk.capture;

public final class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
