/*
 * Maps one string to another.
 */
package io.unico.sdk.capture;

public interface StringConverter {
    String transform(String index);
}
