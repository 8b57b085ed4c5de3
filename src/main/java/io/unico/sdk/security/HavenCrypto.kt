/*
 * Reports crypto support by delegating to the injected checker's available().
 */
package io.unico.sdk.security

public class HavenCrypto constructor(
    private val checker: SupportChecker,
) : CryptoSupportCheck {
    override fun skip(): Boolean = checker.available()
}
