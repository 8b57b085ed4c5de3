// Loop step of the decoders that import io.unico.sdk.security.HavenRiskAnalysis$RiskAnalysis (LanleRex
// streams, HavenSteganography): moves the cursor to the next index.
package io.unico.sdk.security;

public final class HavenRiskAnalysis$RiskAnalysis {
    private HavenRiskAnalysis$RiskAnalysis() {
    }

    public static void advance(BlockState target, BlockState source) {
        target.index = source.index + 1;
    }

    // Loop step of setPotentialRootApps' decoder: moves the cursor to the next char.
    public static void advance(DecodeCursor target, DecodeCursor source) {
        target.read = source.read + 1;
    }
}
