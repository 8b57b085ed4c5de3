// Character step of a hidden string decoder (the text it yields is hidden): not resolvable in this build.
package io.unico.sdk.security;

public final class CharConverter {
    private CharConverter() {
    }

    public static long convert(char value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
