// Chaining step of the hidden string decoder in TotpGenerator.Builder (the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharCombiner {
    private CharCombiner() {
    }

    public static char i(char value, char previous) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
