package io.unico.sdk.security

// Delegate of ChainedReader: the text found for an input, or null when there is none.
interface StringLookup {
    fun find(input: String): String?
}
