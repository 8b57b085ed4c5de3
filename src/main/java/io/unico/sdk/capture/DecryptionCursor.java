// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key material of this decoder is hidden and not part of this build). Cursor of a hidden string decoder.
package io.unico.sdk.capture;

public class DecryptionCursor {
    public int index;
    public int offset;

    public static char[] prepare(long key, char[] source, int seed) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }
}
