// Alphabet step of a hidden string decoder (AddressEntry.decode; the text it yields is hidden): not
// resolvable in this build.
package io.unico.sdk.security;

public final class CharMapper {
    private CharMapper() {
    }

    public static char map(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
