package io.unico.sdk.security

// The one-check interfaces SdkSecurityAdapter answers from LanleRex_2's checks. The hook check and the HSE text
// already stand as TamperCheck (isReady) and ValueProvider (getText); each name is matched to its check by meaning.
typealias SecurityCheck = ValueProvider

interface DeviceCheck {
    fun isRootAppsFound(): Boolean
}

interface IntegrityCheck {
    fun isSigned(): Boolean
}

interface EnvironmentCheck {
    fun isSimulator(): Boolean
}

interface RuntimeCheck {
    fun isDebuggerDetected(): Boolean
}

interface InstallationCheck {
    fun isFromPlayStore(): Boolean
}
