// Loop step of the hidden string decoder in EncodedEntry (transformText): moves the cursor to the next index.
package io.unico.sdk.security;

public final class ScanStepper {
    private ScanStepper() {
    }

    public static void advance(ScanState target, ScanState source) {
        target.index = source.index + 1;
    }
}
