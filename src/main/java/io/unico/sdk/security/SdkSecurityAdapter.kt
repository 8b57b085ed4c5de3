/*
 * Wraps one LanleRex_2 instance and answers each check interface method by forwarding to a single
 * call on its DeviceInfo or HSE member. Nothing is cached or combined, so every result comes
 * straight from the wrapped object at call time.
 */
package io.unico.sdk.security

import br.com.brilerel.haven.LanleRex_2

class SdkSecurityAdapter(
    private val sdk: LanleRex_2
) : HavenHSE, SecurityCheck, DeviceCheck, IntegrityCheck, EnvironmentCheck, TamperCheck, RuntimeCheck,
    InstallationCheck {

    override fun isEmulator(): Boolean {
        return sdk.DeviceInfo.isDeviceRooted()
    }

    override fun isReady(): Boolean {
        return sdk.DeviceInfo.possibleHookCheck()
    }

    override fun isFromPlayStore(): Boolean {
        return sdk.DeviceInfo.isAppFromPlayStore()
    }

    override fun isRootAppsFound(): Boolean {
        return sdk.DeviceInfo.checkPotentialRootApps()
    }

    override fun isSigned(): Boolean {
        return sdk.DeviceInfo.isSigned()
    }

    override fun isSimulator(): Boolean {
        return sdk.DeviceInfo.isSimulator()
    }

    override fun isDebuggerDetected(): Boolean {
        return sdk.DeviceInfo.debuggerDetected()
    }

    /**
     * The text comes from the HSE member rather than DeviceInfo.
     */
    override fun getText(): String {
        return sdk.HSE.lookupDefaultString()
    }

}
