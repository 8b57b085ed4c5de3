/*
 * Turns a byte array into a String using a chosen algorithm enum.
 */
package io.unico.sdk.capture;

public interface ByteConverter {
    String convert(byte[] byteArr, Enum algorithm);
}
