/*
 * Marks something that can report whether it is currently active.
 */
package io.unico.sdk.capture;

public interface ActiveFlag {
    boolean isActive();
}
