/*
 * Plain holder of public int and char fields with no methods, changed directly by its users.
 */
package io.unico.sdk.security;

public class ScanState {
    public int offset;
    public int start;
    public int end;
    public int index;
    public int read;
    public int skip;
    public char current;
    public int shift;
}
