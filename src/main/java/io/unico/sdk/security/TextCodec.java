// Chaining step of the hidden string decoder in StringParts (decodeSegment; the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class TextCodec {
    private TextCodec() {
    }

    public static final class ChainStep {
        private ChainStep() {
        }

        public static char decode(char value, char previous) {
            throw new IllegalStateException("hidden string: not resolvable in this build");
        }
    }
}
