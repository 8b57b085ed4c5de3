// Decode state of getColorBackgroundButtonPopupError's hidden-string decoder. Its two steps belong to
// that decoder, which this build does not run: each throws IllegalStateException (the text is hidden
// and can't be decoded in this build). Declared with only the members its callers use.
package io.unico.sdk.capture;

public final class managedQuery {
    public int onSystemChangedTypeCameraTimeoutFaceInference;
    public int onSystemClosedCameraTimeoutSession;
    public int AcessoBioListener;

    public static void onSystemChangedTypeCameraTimeoutFaceInference(int[] subkeys) {
        throw new IllegalStateException("hidden text: not decodable in this build");
    }

    public static int onSystemClosedCameraTimeoutSession(int value) {
        throw new IllegalStateException("hidden text: not decodable in this build");
    }
}
