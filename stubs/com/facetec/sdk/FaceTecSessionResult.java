// Stand-in for the liveness service (com.facetec.sdk, not served here). It decides nothing for the project:
// a session started with the project's customization and token reaches the project's processor callbacks
// with what it was given.
package com.facetec.sdk;

public class FaceTecSessionResult {
    final String sessionToken;
    final FaceTecCustomization customization;

    FaceTecSessionResult(String sessionToken, FaceTecCustomization customization) {
        this.sessionToken = sessionToken;
        this.customization = customization;
    }
}
