/*
 * Single-method contract whose reportSimulator call returns nothing.
 */
package io.unico.sdk.security;

public interface SecurityModule {
    void reportSimulator();
}
