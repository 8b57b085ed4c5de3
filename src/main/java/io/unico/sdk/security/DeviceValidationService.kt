package io.unico.sdk.security

// Service that DeviceValidationRepository hands its validation to; no given class implements it, and no caller
// reads a member of its result.
interface DeviceValidationService {
    suspend fun validate(info: Map<String, String>, securityResult: SecurityResult, message: String, phoneNumber: String): ValidationResult
}

interface ValidationResult
