/*
 * Answers the DebugCheck question of whether debugging is enabled with the detector's result.
 */
package io.unico.sdk.security

internal class DebugCheckAdapter(private val detector: DebugDetector) : DebugCheck {
    override fun isDebugEnabled(): Boolean = detector.isDetected()
}
