/*
 * Mutable holder of public counters and chars, with no behavior of its own.
 */
package io.unico.sdk.capture;

public class DecoderState {
    public int index;
    public int length;
    public int seed;
    public int position;
    public int count;
    public char current;
    public char previous;
}
