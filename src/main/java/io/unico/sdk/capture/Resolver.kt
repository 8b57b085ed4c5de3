package io.unico.sdk.capture

/**
 * Resolves a key to its mapped value, or null when the key has none (ValueMapper keeps the key then).
 */
interface Resolver {
    fun resolve(key: String): String?
}
