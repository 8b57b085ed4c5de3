/*
 * Plain holder of two char and two int public fields, with no behavior.
 */
package io.unico.sdk.security;

public class available {
    public char symbol;
    public int code;
    public int index;
    public char carry;
}
