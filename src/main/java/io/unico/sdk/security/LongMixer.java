// Mixing step of a hidden string decoder (the text it yields is hidden): not resolvable in this build.
package io.unico.sdk.security;

public final class LongMixer {
    private LongMixer() {
    }

    public static long mix(long value, int index, long seed, char key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
