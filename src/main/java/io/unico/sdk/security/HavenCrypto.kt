package io.unico.sdk.security

public class HavenCrypto constructor(
    private val checker: SupportChecker,
) : hasMagisk {
    override fun skip(): Boolean = checker.available()
}
