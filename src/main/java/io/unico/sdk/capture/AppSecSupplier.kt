/*
 * Builds an AppSec record from three device checks (accessibility services, root and debug mode),
 * placing each result at a fixed constructor position and filling the other slots with false or
 * empty strings.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.AppSec

internal class AppSecSupplier(private val securityChecker: DeviceSecurityChecker) : AppSecProvider {
    override fun provideAppSec(): AppSec {
        val accessibilityServices = securityChecker.hasAccessibilityServices()
        val rooted = securityChecker.isRooted()
        val debugMode = securityChecker.isDebugMode()
        return AppSec(
            false,
            debugMode,
            false,
            rooted,
            "",
            "",
            accessibilityServices,
            false,
            false
        )
    }
}
