// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the key material of this decoder is hidden and not part of this build). Cursor of the hidden string
// decoders: DecoderState's index and length, plus the fields and steps its callers use.
package io.unico.sdk.capture;

public class DecodeCursor extends DecoderState {
    public int position;
    public int offset;
    public int key;

    public static char[] decode(long key, char[] source, int seed) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }

    public static char[] transform(long key, char[] source, int seed) {
        throw new IllegalStateException("hidden key material: not part of this build");
    }
}
