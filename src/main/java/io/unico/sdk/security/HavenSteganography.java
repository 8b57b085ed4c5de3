// Block step of the hidden Feistel string decoders in this package (equals, PayloadHolder, OtpGenerator)
// and in br.com.brilerel.haven.HavenStorage: each caller steps a different field of its holder, so the
// step itself is the missing native part of those decoders: not resolvable in this build.
package io.unico.sdk.security;

public final class HavenSteganography {
    private HavenSteganography() {
    }

    public static void m(Object target, Object source) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
