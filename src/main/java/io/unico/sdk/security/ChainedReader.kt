/*
 * Looks the input up through the delegate and returns the input unchanged when the lookup yields
 * null.
 */
package io.unico.sdk.security

internal class ChainedReader(private val delegate: StringLookup) {
    operator fun invoke(input: String): String = delegate.find(input) ?: input
}
