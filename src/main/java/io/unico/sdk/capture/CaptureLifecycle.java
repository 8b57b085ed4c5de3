package io.unico.sdk.capture;

/**
 * Where the capture screens report their lifecycle; keeps the last event a screen dispatched.
 */
public final class CaptureLifecycle {
    public static final CaptureLifecycle INSTANCE = new CaptureLifecycle();

    private static volatile LifecycleEvent lastEvent;

    private CaptureLifecycle() {
    }

    public static void dispatch(LifecycleEvent event) {
        lastEvent = event;
    }
}
