package io.unico.sdk.capture;

/**
 * What a Converter is given (no members are called on it).
 */
public interface ConverterInput {
}
