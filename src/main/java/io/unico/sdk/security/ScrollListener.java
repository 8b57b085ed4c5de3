// Loop step of the hidden string decoder in StringParts (decodeSegment): moves the cursor to the next char.
package io.unico.sdk.security;

public final class ScrollListener {
    public static final Skipper skipper = new Skipper();

    private ScrollListener() {
    }

    public static final class Skipper {
        private Skipper() {
        }

        public void advance(NativeDigest target, NativeDigest source) {
            target.value = source.value + 1;
        }
    }
}
