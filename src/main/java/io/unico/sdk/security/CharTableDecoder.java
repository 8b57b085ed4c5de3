// Table step of the hidden string decoder in TotpGenerator.Builder (the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharTableDecoder {
    private CharTableDecoder() {
    }

    public static char c(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
