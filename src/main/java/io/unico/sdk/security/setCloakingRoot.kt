package io.unico.sdk.security

/**
 * Registers the factories of the security components with [getHook].
 */
object setCloakingRoot : SimulatorReporter {

    override fun reportSimulator() {
        getHook.register(setInstaller::class, InstallerProvider)
        getHook.register(getPotentialRootApps::class, PotentialRootAppsFactory)
        getHook.register(getInstaller::class, InstallerAdapterFactory)
        getHook.register(setAppSignature::class, InstallerSignatureFactory)
    }
}
