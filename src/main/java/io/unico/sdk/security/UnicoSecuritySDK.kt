package io.unico.sdk.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings

/**
 * The security SDK's entry as the logger uses it: the app's and device's security state, read
 * from the context.
 */
class UnicoSecuritySDK(private val apiKey: String, private val context: Context) {

    fun securityInfo(): Map<String, Any?> = mapOf(
        "debuggable" to (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0),
        "adbEnabled" to (Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1),
        "emulator" to (Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")),
        "sdkInt" to Build.VERSION.SDK_INT,
    )
}
