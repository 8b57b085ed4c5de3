package io.unico.sdk.security

// Debug check that DebugCheckAdapter answers.
interface DebugCheck {
    fun isDebugEnabled(): Boolean
}
