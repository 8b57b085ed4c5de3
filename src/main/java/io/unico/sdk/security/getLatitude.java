// Key step of the hidden string decoders in this package (setDeviceId, InstallerAdapterFactory, SecurityResult,
// RankingResultException, concealStringInImage, DeviceInfoResult): the text it leads to is hidden, so the step is
// not resolvable in this build.
package io.unico.sdk.security;

public final class getLatitude {
    private getLatitude() {
    }

    public static int mixKey(int value, int key) {
        throw new IllegalStateException("hidden string: not resolvable in this build");
    }
}
