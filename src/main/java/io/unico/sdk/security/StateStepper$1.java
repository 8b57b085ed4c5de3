// Loop step of the hidden string decoder in br.com.brilerel.haven.HavenHSE (decodeString), which names it
// io.unico.sdk.security.StateStepper$1: moves the cursor to the next index.
package io.unico.sdk.security;

public final class StateStepper$1 {
    private StateStepper$1() {
    }

    public static void next(ScanState target, ScanState source) {
        target.index = source.index + 1;
    }
}
