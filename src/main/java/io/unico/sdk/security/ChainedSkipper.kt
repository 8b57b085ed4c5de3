/*
 * Passes each input straight to the delegate mapper and returns whatever it maps to.
 */
package io.unico.sdk.security

internal class ChainedSkipper(private val delegate: StringMapper) {
    operator fun invoke(input: String): String = delegate.map(input)
}
