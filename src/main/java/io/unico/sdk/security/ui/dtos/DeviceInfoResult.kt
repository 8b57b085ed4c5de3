package io.unico.sdk.security.ui.dtos

// Device info handed to the caller's DeviceInfoCallback: the ranking's device id, the security summary, the
// geolocation and the root type.
data class DeviceInfoResult(
    val deviceId: String,
    val securitySummary: String,
    val geolocation: Geolocation,
    val rootType: String,
) {
    data class Geolocation(val latitude: Double, val longitude: Double)
}
