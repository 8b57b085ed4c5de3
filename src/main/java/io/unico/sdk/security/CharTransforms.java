// Chaining step of the hidden string decoder in TotpGenerator.Builder (the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharTransforms {
    private CharTransforms() {
    }

    public static final class Mixer {
        private Mixer() {
        }

        public static char b(char value, char previous) {
            throw new IllegalStateException("hidden string: not resolvable in this build");
        }
    }
}
