package io.unico.sdk.security

// Delegate of HavenCrypto: whether the checked support is available.
interface SupportChecker {
    fun available(): Boolean
}
