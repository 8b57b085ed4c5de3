package io.unico.sdk.capture;

/**
 * Position of a decode loop over a char table (ErrorBio): index is the next char to read.
 */
public final class LoopCounter {
    public int index;
}
