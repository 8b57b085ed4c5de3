// First-char step of the hidden string decoder in setDeviceId: not resolvable in this build.
package io.unico.sdk.security;

public final class DecodeHelper {
    private DecodeHelper() {
    }

    public static Object prepare(Object state, int seed, int salt, Object builder) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
