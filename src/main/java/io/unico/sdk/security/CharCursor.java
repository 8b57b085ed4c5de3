/*
 * Plain holder of public char and int fields with no methods; its users read and write them
 * directly.
 */
package io.unico.sdk.security;

public class CharCursor {
    public char current;
    public char next;
    public char previous;
    public char cursor;
    public int step;
    public int size;
    public int tableB;
    public char read;
    public char skip;
}
