package io.unico.sdk.security

// Source of the device data that concealStringInImage sends with its debug check.
interface DeviceDataSource {
    suspend fun collectInfo(): Map<String, String>
}
