// Loop step of the hidden string decoder in DebuggerInitializer: moves the cursor to the next char.
package io.unico.sdk.security;

public final class ByteMixer {
    private ByteMixer() {
    }

    public static void advance(CharCursor target, CharCursor source) {
        target.size = source.size + 1;
    }
}
