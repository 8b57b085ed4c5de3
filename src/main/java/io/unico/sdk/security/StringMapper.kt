package io.unico.sdk.security

// Delegate of ChainedSkipper: maps an input text to its output text.
interface StringMapper {
    fun map(input: String): String
}
