// Hidden-lookup helper: the names it resolves are hidden; every lookup throws IllegalStateException
// (the name is hidden and can't be resolved in this build). Declared with only the members its callers use.
package io.unico.sdk.capture;

import java.util.HashMap;
import java.util.Map;

public final class onSystemClosedCameraTimeoutSession {
    public static final Map<Integer, Object> insertLogoUnico = new HashMap<>();

    public static Object AcessoBioListener(int offset, int length, char key) {
        throw new IllegalStateException("hidden name: not resolvable in this build");
    }

    private onSystemClosedCameraTimeoutSession() {
    }
}
