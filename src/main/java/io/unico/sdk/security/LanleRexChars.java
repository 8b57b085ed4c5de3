// Chaining step of the hidden string decoders in StringParts (decodeSegment; the text it yields is hidden):
// not resolvable in this build.
package io.unico.sdk.security;

public final class LanleRexChars {
    private LanleRexChars() {
    }

    public static char decode(char value, char previous) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
