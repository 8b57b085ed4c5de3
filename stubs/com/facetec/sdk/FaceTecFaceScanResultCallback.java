// Stand-in for the liveness service (com.facetec.sdk, not served here). It decides nothing for the project:
// a session started with the project's customization and token reaches the project's processor callbacks
// with what it was given.
package com.facetec.sdk;

public class FaceTecFaceScanResultCallback {
    boolean cancelled;

    public void cancel() {
        if (cancelled) {
            throw new IllegalStateException("session already closed");
        }
        cancelled = true;
    }
}
