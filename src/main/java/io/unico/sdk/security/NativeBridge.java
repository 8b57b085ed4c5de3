// Loop step of the hidden string decoder in EncodedEntry (decode): moves the cursor to the next position.
package io.unico.sdk.security;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void advance(IndexState target, IndexState source) {
        target.position = source.position + 1;
    }
}
