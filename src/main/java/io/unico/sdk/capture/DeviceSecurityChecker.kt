package io.unico.sdk.capture

/**
 * The device-security checks whose answers fill the app-security section of the log.
 */
interface DeviceSecurityChecker {
    fun hasAccessibilityServices(): Boolean
    fun isRooted(): Boolean
    fun isDebugMode(): Boolean
}
