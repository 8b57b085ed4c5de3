package io.unico.sdk.security

// Delegate of DebuggerDetectorAdapter: whether a debugger is detected.
interface DebuggerDetector {
    fun read(): Boolean
}
