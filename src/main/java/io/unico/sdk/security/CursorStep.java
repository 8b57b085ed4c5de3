// Loop step of the hidden string decoder in DecodedPair: moves the cursor to the next index.
package io.unico.sdk.security;

public final class CursorStep {
    private CursorStep() {
    }

    public static void advance(IndexState target, IndexState source) {
        target.index = source.index + 1;
    }
}
