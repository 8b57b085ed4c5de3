/*
 * Mutable holder for two public int values, with no behaviour.
 */
package io.unico.sdk.capture;

public class IntPair {
    public int first;
    public int second;
}
