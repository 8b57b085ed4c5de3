/*
 * Exposes a RangeConfig and returns a boolean verdict for a pair of integers.
 */
package io.unico.sdk.capture;

public interface RangeChecker {
    RangeConfig getConfig();

    boolean inRange(int first, int second);
}
