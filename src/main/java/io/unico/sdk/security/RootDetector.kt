package io.unico.sdk.security

// Delegate of RootAdapter: whether root apps are detected.
interface RootDetector {
    fun isDetected(): Boolean
}
