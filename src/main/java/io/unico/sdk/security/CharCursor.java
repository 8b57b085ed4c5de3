package io.unico.sdk.security;

public class CharCursor {
    public char current;
    public char next;
    public char previous;
    public int step;
    public int size;
    public int tableB;
}
