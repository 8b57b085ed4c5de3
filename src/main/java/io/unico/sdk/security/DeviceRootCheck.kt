package io.unico.sdk.security

// Root check that RootDetectionAdapter answers.
interface DeviceRootCheck {
    fun read(): Boolean
}
