// Loop step of the hidden string decoders in br.com.brilerel.haven (HavenInfo.decryptString,
// LanleRex_2.decodeString), which name it io.unico.sdk.security.HavenInfo$HavenSimulatorCheck: moves the
// codec's position to the next char.
package io.unico.sdk.security;

public final class HavenInfo$HavenSimulatorCheck {
    private HavenInfo$HavenSimulatorCheck() {
    }

    public static void advance(NativeByteCodec target, NativeByteCodec source) {
        target.read = source.read + 1;
    }
}
