// Stand-in for the liveness service (com.facetec.sdk, not served here). It decides nothing for the project:
// a session started with the project's customization and token reaches the project's processor callbacks
// with what it was given.
package com.facetec.sdk;

import android.content.Context;

public class FaceTecSessionActivity {
    public static void createAndLaunchSession(Context context, FaceTecFaceScanProcessor processor, String sessionToken) {
        if (context == null || processor == null) {
            throw new IllegalArgumentException("a session needs a context and a processor");
        }
        if (sessionToken == null || sessionToken.isEmpty()) {
            throw new IllegalArgumentException("a session needs a session token");
        }
        processor.processSessionWhileFaceTecSDKWaits(
                new FaceTecSessionResult(sessionToken, FaceTecSDK.customization), new FaceTecFaceScanResultCallback());
    }
}
