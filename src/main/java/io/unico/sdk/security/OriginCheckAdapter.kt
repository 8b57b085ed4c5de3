/*
 * Adapts a TamperCheck to OriginVerifier: verifyOrigin returns the delegate's isReady result.
 */
package io.unico.sdk.security

class OriginCheckAdapter(private val delegate: TamperCheck) : OriginVerifier {
    override fun verifyOrigin() = delegate.isReady()
}
