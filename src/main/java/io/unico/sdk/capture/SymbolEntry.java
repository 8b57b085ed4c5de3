/*
 * A plain mutable holder that pairs a single char with an int offset.
 */
package io.unico.sdk.capture;

public class SymbolEntry {
    public char symbol;
    public int offset;
}
