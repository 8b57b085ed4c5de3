package io.unico.sdk.security

// Debugger check that DebuggerDetectorAdapter answers.
interface debuggerDetected {
    fun read(): Boolean
}
