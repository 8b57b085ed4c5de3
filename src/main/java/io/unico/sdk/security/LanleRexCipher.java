// Index step of the hidden string decoder in setVerticalScrollbarThumbDrawable (its text is hidden): not resolvable
// in this build.
package io.unico.sdk.security;

public final class LanleRexCipher {
    private LanleRexCipher() {
    }

    public static int seedIndex(available cursor) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
