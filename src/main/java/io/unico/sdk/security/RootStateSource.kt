package io.unico.sdk.security

// Delegate of RootDetectionAdapter: whether the device is rooted.
interface RootStateSource {
    fun skip(): Boolean
}
