package io.unico.sdk.security

// Source of the checker result that setRoot hands on as setHook.skip.
interface getDevice {
    suspend fun fetchApplication(): getApplication
}
