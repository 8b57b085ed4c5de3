package io.unico.sdk.capture;

public class DecodeState {
    public int length;
    public char firstChar;
    public int offset;
    public int position;
    public char secondChar;
    public char current;
    public char previous;
    public int count;
    public int value;
}
