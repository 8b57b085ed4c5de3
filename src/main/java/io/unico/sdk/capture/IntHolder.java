/*
 * Mutable box around one public int, letting callers share an updatable value.
 */
package io.unico.sdk.capture;

public class IntHolder {
    public int value;
}
