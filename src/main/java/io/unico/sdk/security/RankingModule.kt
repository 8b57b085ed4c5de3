package io.unico.sdk.security

// Builds the module that RankingResultException runs through getHook.runAll: it registers the ranking request
// (RankingCallback over the registered setInstaller) and the copy that reads it.
object RankingModule {
    @JvmStatic
    fun createModule(config: RankingSettings?): SimulatorReporter = object : SimulatorReporter {
        override fun reportSimulator() {
            setCloakingRoot.reportSimulator()
            getHook.register(RankingFetcher::class) {
                RankingCallback(getHook.resolve(setInstaller::class) as setInstaller, config?.path ?: "")
            }
            getHook.register(copy::class) {
                RankingService(getHook.resolve(RankingFetcher::class) as RankingFetcher, config?.deviceId ?: "")
            }
        }
    }
}
