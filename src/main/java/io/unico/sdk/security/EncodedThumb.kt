package io.unico.sdk.security

// Placeholder of an EncodedEntry request path: the prefix standing in the path and the value put in its place.
interface EncodedThumb {
    fun getPrefix(): String
    fun getValue(): String
}
