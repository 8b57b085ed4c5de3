/*
 * Holds public start and end ints plus symbol and code chars.
 */
package io.unico.sdk.capture;

public class Segment {
    public int end;
    public char symbol;
    public char code;
    public int start;
}
