/*
 * Two-method contract that stores an Object under a String key, tagged by an int kind.
 */
package io.unico.sdk.security;

public interface setScrollIndicators {
    void putValue(String key, int kind, Object value);
    void putValueQuietly(String key, int kind, Object value);
}
