package io.unico.sdk.capture;

/**
 * What a Converter returns (no members are called on it).
 */
public interface ConverterOutput {
}
