// Char step of the hidden string decoder in HttpCyanogenSource (its tags are hidden): not resolvable in this build.
package io.unico.sdk.security;

public final class checkAppSignatureCipher {
    private checkAppSignatureCipher() {
    }

    public static long transform(char value, int index, long key, char keyChar) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
