package io.unico.sdk.capture

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import io.unico.logger.domain.entities.OSTypes
import java.io.File
import java.util.Locale
import java.util.TimeZone

/**
 * The device's details read from Build, the default locale and time zone, and the system
 * configuration.
 */
class DefaultDeviceInfo : DeviceInfo {
    override fun getBrand(): String = Build.BRAND
    override fun getDeviceId(): String = Build.ID
    override fun getLocale(): String = Locale.getDefault().toString()
    override fun getModel(): String = Build.MODEL
    override fun getOsVersion(): String = Build.VERSION.RELEASE
    override fun getOsType(): OSTypes = OSTypes.ANDROID
    override fun getSerial(): String = Build.UNKNOWN
    override fun getTimezone(): String = TimeZone.getDefault().id
    override fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
    override fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }
    override fun isTablet(): Boolean =
        Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    override fun getVersion(): String = Build.VERSION.SDK_INT.toString()
    override fun getManufacturer(): String = Build.MANUFACTURER
}
