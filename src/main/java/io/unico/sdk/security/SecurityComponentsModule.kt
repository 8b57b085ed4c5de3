package io.unico.sdk.security

/**
 * Registers the factories of the security components with [SecurityRegistry].
 */
object SecurityComponentsModule : SecurityModule {

    override fun reportSimulator() {
        SecurityRegistry.register(setInstaller::class, InstallerProvider)
        SecurityRegistry.register(getPotentialRootApps::class, PotentialRootAppsFactory)
        SecurityRegistry.register(getInstaller::class, InstallerAdapterFactory)
        SecurityRegistry.register(setAppSignature::class, InstallerSignatureFactory)
    }
}
