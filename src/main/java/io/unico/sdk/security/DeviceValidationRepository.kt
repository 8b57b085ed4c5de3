/*
 * Passes validation straight to DeviceValidationService, moving phoneNumber from second argument
 * to last in the forwarded call.
 */
package io.unico.sdk.security

internal class DeviceValidationRepository(private val deviceInfo: DeviceValidationService) {
    suspend fun validate(info: Map<String, String>, phoneNumber: String, securityResult: SecurityResult, message: String): ValidationResult
    {
        return this.deviceInfo.validate(info, securityResult, message, phoneNumber)
    }
}
