package io.unico.sdk.capture

/**
 * A config answer from the server; [expiresAt] is the date text after which a cached copy is stale.
 */
class ConfigResponse(private val expiresAt: String) {
    fun expiresAt(): String = expiresAt
}
