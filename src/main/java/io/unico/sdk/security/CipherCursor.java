// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key material of this decoder is hidden and not part of this build). Loop cursor of the hidden
// string decoders in this package, with the fields its callers step.
package io.unico.sdk.security;

public class CipherCursor {
    public int index;
    public int length;
    public int skip;

    public static int keyOffset(int key) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }
}
