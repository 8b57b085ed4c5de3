// Key step of the hidden string decoder in setVerticalScrollbarThumbDrawable (its text is hidden): not resolvable
// in this build.
package io.unico.sdk.security;

public final class notSimulator {
    private notSimulator() {
    }

    public static void step(available cursor, int key, char seed) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
