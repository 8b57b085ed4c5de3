package io.unico.sdk.capture;

public class DecodeState {
    public int length;
    public char firstChar;
    public int offset;
    public int position;
    public char secondChar;
    public int count;
    public int value;
}
