/*
 * Single-method contract whose isReady answers with a boolean.
 */
package io.unico.sdk.security;

public interface TamperCheck {
    boolean isReady();
}
