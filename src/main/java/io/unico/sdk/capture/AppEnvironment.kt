package io.unico.sdk.capture

/**
 * The app's environment as the logger reads it: the device's values and its security checks.
 */
interface AppEnvironment : DeviceInfoSource, DeviceSecurityChecker
