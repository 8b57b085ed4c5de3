/*
 * Maps keys through the resolver, returning the key unchanged when it resolves to null.
 */
package io.unico.sdk.capture

class ValueMapper(private val resolver: Resolver) {

    fun map(key: String): String {
        return resolver.resolve(key) ?: key
    }
}
