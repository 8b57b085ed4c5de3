/*
 * Holds two public int fields, max and min, both starting at zero.
 */
package io.unico.sdk.capture;

public class Bounds {
    public int max;
    public int min;
}
