package io.unico.sdk.security

/**
 * verifyOrigin reports the delegate's isReady result with no added checks.
 */
class OriginCheckAdapter(private val delegate: RSA_encrypt) : OriginVerifier {
    override fun verifyOrigin() = delegate.isReady()
}
