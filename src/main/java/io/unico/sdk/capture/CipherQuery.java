// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key tables of this block decoder are hidden and not part of this build). Block state of a hidden
// string decoder: the two halves and the block index; the key step and the round function throw.
package io.unico.sdk.capture;

public class CipherQuery {
    public int V0;
    public int V;
    public int y;

    public static void expandKey(int[] keys) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }

    public static int round(int half) {
        throw new IllegalStateException("hidden key table: not part of this build");
    }
}
