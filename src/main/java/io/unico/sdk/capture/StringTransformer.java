/*
 * Maps one string value to another.
 */
package io.unico.sdk.capture;

public interface StringTransformer {
    String transform(String value);
}
