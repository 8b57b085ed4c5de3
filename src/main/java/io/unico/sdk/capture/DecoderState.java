package io.unico.sdk.capture;

public class DecoderState {
    public int index;
    public int length;
    public int seed;
}
