package io.unico.sdk.capture;

/**
 * Lifecycle steps a capture screen reports through {@link CaptureLifecycle}.
 */
public enum LifecycleEvent {
    DESTROY
}
