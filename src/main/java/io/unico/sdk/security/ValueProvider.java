/*
 * Single-method contract whose getText supplies a String.
 */
package io.unico.sdk.security;

public interface ValueProvider {
    String getText();
}
