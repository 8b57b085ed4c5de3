package io.unico.sdk.capture;

/**
 * The range a RangeChecker is configured with (no members are called on it).
 */
public interface RangeConfig {
}
