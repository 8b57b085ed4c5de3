// Round step of a hidden string decoder (CredentialPair.decodeString; the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharCipher {
    private CharCipher() {
    }

    public static char round(char value, int mixed, int shifted, char key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
