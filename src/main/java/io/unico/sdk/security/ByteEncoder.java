/*
 * Single-method contract that maps a byte array to a String.
 */
package io.unico.sdk.security;

public interface ByteEncoder {
    String encodeBytes(byte[] bytes); }
