package io.unico.sdk.security

// Root check that RootDetectionAdapter answers.
interface isDeviceRooted {
    fun read(): Boolean
}
