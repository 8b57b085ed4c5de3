// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key tables of this block decoder are hidden and not part of this build). Block state of a hidden
// string decoder: the two halves and the block index; the key steps and the round function throw.
package io.unico.sdk.capture;

public class FeistelState {
    public int index;
    public int left;
    public int right;
    public int key;

    public static void prepareKeys(int[] keys) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }

    public static void reverseKey(int[] keys) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }

    public static int roundFunction(int half) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }

    public static int mix(int half) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }
}
