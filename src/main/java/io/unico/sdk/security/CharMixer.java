// Mixing step of a hidden string decoder (HavenHSE.decodeString; the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharMixer {
    private CharMixer() {
    }

    public static char mix(char value, int key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }

    // Round step of rootCheck.decodeString (its text is hidden).
    public static char decodeChar(char value, int mixed, int shifted, char key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
