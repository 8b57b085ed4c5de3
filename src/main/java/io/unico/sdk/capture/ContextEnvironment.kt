package io.unico.sdk.capture

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.view.accessibility.AccessibilityManager
import java.io.File

/**
 * The app's environment read from its context: the device's values come from AndroidDeviceInfo,
 * the security checks from the context and the system.
 */
class ContextEnvironment(private val context: Context) : AppEnvironment,
    DeviceInfoSource by AndroidDeviceInfo(context) {

    override fun hasAccessibilityServices(): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
        return manager != null && manager.isEnabled && manager.installedAccessibilityServiceList.isNotEmpty()
    }

    override fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    override fun isDebugMode(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
