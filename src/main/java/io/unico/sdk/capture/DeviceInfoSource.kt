package io.unico.sdk.capture

import io.unico.logger.domain.entities.OSTypes

/**
 * The device's values, read one by one (AndroidDeviceInfo reads them from Build, Settings and
 * system properties); DeviceInfoCollector puts them into the log's DeviceInfo.
 */
interface DeviceInfoSource {
    fun buildId(): String
    fun model(): String?
    fun manufacturer(): String?
    fun osType(): OSTypes?
    fun sdkVersion(): String?
    fun reservedInfo(): String?
    fun securityPatch(): String
    fun systemProperty(): String?
    fun optionalInfo(): String?
    fun unusedValue(): String?
    fun hasHardwareKeyboard(): Boolean
    fun isSecureSettingEnabled(): Boolean
    fun isStorageStateMatching(): Boolean
}
