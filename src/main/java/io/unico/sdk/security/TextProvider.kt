package io.unico.sdk.security

// Text source that RootCheckSkipper answers from its ValueProvider.
interface TextProvider {
    fun getText(): String
}
