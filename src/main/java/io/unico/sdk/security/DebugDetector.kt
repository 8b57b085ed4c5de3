package io.unico.sdk.security

// Delegate of DebugCheckAdapter: whether a debugger is detected.
interface DebugDetector {
    fun isDetected(): Boolean
}
