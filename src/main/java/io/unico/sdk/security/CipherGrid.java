// Grid step of a hidden string decoder (AddressEntry.decode; the grid it reads is hidden): not resolvable
// in this build.
package io.unico.sdk.security;

public final class CipherGrid {
    private CipherGrid() {
    }

    public static int locate(CipherState a, CipherState b, char c, CipherState d, CipherState e, char f,
                             CipherState g, CipherState h, char i, CipherState j, CipherState k, char l,
                             CipherState m) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
