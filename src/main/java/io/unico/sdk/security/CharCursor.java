package io.unico.sdk.security;

public class CharCursor {
    public char current;
    public char next;
    public int step;
    public int size;
    public int tableB;
}
