/*
 * Single-method contract whose verifyOrigin answers with a boolean.
 */
package io.unico.sdk.security;

public interface OriginVerifier {
    boolean verifyOrigin();
}
