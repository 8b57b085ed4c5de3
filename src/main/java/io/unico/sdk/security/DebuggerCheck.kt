package io.unico.sdk.security

// Debugger check that DebuggerDetectorAdapter answers.
interface DebuggerCheck {
    fun read(): Boolean
}
