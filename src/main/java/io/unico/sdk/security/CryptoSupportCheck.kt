package io.unico.sdk.security

// Check answered by HavenCrypto through its SupportChecker.
interface CryptoSupportCheck {
    fun skip(): Boolean
}
