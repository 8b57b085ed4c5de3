package io.unico.sdk.security

// Builds the module that RankingResultException runs through SecurityRegistry.runAll: it registers the ranking request
// (RankingCallback over the registered setInstaller) and the copy that reads it.
object RankingModule {
    @JvmStatic
    fun createModule(config: RankingSettings?): SecurityModule = object : SecurityModule {
        override fun reportSimulator() {
            SecurityComponentsModule.reportSimulator()
            SecurityRegistry.register(RankingFetcher::class) {
                RankingCallback(SecurityRegistry.resolve(setInstaller::class) as setInstaller, config?.path ?: "")
            }
            SecurityRegistry.register(copy::class) {
                RankingService(SecurityRegistry.resolve(RankingFetcher::class) as RankingFetcher, config?.deviceId ?: "")
            }
        }
    }
}
