package io.unico.sdk.security

/**
 * Exposes decrypt as debuggerDetected by forwarding read unchanged.
 */
class DebuggerDetectorAdapter(private val delegate: decrypt) : debuggerDetected {
    override fun read() = delegate.read()
}
