// Character steps of the hidden string decoders in EncodedEntry (the text they yield is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class StringCodec {
    private StringCodec() {
    }

    public static char mixChar(char value, int key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }

    public static char widen(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
