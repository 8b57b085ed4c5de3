package io.unico.sdk.security

/**
 * Exposes DebuggerDetector as DebuggerCheck by forwarding read unchanged.
 */
class DebuggerDetectorAdapter(private val delegate: DebuggerDetector) : DebuggerCheck {
    override fun read() = delegate.read()
}
