/*
 * Single-method contract that answers isEmulator with a boolean.
 */
package io.unico.sdk.security;

public interface HavenHSE {
    boolean isEmulator();
}
