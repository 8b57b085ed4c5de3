// Holder of the hidden string decoders in this package (DecodedPair, EncodedEntry, PayloadHolder): the same
// Feistel holder as read, plus the cursor fields they step. The key offsets they derive are hidden key
// material: not part of this build.
package io.unico.sdk.security;

public class IndexState extends read {
    public int length;
    public int position;

    public static int keyOffset(int key) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }

    public static int derive(int seed) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }
}
