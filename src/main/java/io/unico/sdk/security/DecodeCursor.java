// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key material of this decoder is hidden and not part of this build). Loop cursor of the hidden
// string decoders in this package, with the fields its callers step.
package io.unico.sdk.security;

public class DecodeCursor {
    public int index;
    public int count;
    public int skip;
    public int read;

    public static int v(int seed) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }
}
