package io.unico.sdk.capture;

/**
 * What a FlagOrigin maps to a Boolean (no members are called on it).
 */
public interface FlagInput {
}
