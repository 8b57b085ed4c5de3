/*
 * A plain mutable holder of public int and char fields with no methods; every field starts at
 * zero, and any code can read or write the fields directly.
 */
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
    public int index;
    public int key;
    public char currentChar;
    public char charA;
    public char charB;
    public int firstRow;
    public int firstColumn;
    public int secondRow;
    public int secondColumn;
    public int row1;
    public int col1;
    public int row2;
    public int col2;
}
