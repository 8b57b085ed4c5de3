// Stand-in for the liveness service (com.facetec.sdk, not served here). It decides nothing for the project:
// a session started with the project's customization and token reaches the project's processor callbacks
// with what it was given.
package com.facetec.sdk;

public final class FaceTecSDK {
    static FaceTecCustomization customization = new FaceTecCustomization();
    static FaceTecCustomization lowLightCustomization = new FaceTecCustomization();

    private FaceTecSDK() {
    }

    public static void setCustomization(FaceTecCustomization value) {
        customization = value;
    }

    public static void setLowLightCustomization(FaceTecCustomization value) {
        lowLightCustomization = value;
    }
}
