// Table step of a hidden string decoder (DecodedPair.decode; the text it yields is hidden): not resolvable
// in this build.
package io.unico.sdk.security;

public final class TableMapper {
    private TableMapper() {
    }

    public static char map(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
