// Table step of the hidden string decoder in setDeviceId: not resolvable in this build.
package io.unico.sdk.security;

public final class ByteUnmask {
    private ByteUnmask() {
    }

    public static byte unmask(byte value) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
