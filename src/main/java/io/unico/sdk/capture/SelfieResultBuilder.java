package io.unico.sdk.capture;

/**
 * Turns the bytes of a stored name into its text with the key that the given constant names.
 */
public interface SelfieResultBuilder {
    String buildSelfieResult(byte[] data, Enum<?> key);
}
