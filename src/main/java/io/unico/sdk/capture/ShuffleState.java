/*
 * Holds one public mutable int field that callers can read and overwrite.
 */
package io.unico.sdk.capture;

public class ShuffleState {

    public int shuffleState;
}
