package io.unico.logger.domain.entities

/**
 * The app-security section of the log. AppSecSupplier fills debugMode, rooted and
 * accessibilityServices from the device checks and passes fixed values for the rest.
 */
data class AppSec(
    val emulator: Boolean,
    val debugMode: Boolean,
    val hooked: Boolean,
    val rooted: Boolean,
    val signature: String,
    val installer: String,
    val accessibilityServices: Boolean,
    val cyanogen: Boolean,
    val fromPlayStore: Boolean
) {
    fun toMap(): Map<String, Any> {
        return mapOf(
            "emulator" to emulator,
            "debugMode" to debugMode,
            "hooked" to hooked,
            "rooted" to rooted,
            "signature" to signature,
            "installer" to installer,
            "accessibilityServices" to accessibilityServices,
            "cyanogen" to cyanogen,
            "fromPlayStore" to fromPlayStore
        )
    }
}
