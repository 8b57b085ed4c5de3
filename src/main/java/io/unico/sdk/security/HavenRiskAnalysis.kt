/*
 * Forwards risk analysis of a package map to the injected RankingResultException service and
 * returns its RankingSession. The nested RiskAnalysis runs a CloakingPackagesCheck whenever read
 * is called, ignoring its argument. Each companion loads a native library at class init and
 * declares one native function.
 */
package io.unico.sdk.security

public class HavenRiskAnalysis public constructor(private val service: RankingResultException) : RiskAnalyzer {
    public class RiskAnalysis public constructor(private val packages: CloakingPackagesCheck) : isCyanogen {
        override fun read(o: Any?): Any? = checkPackages(o as Void?)

        private fun checkPackages(v: Void?): Boolean? = packages.check()

        companion object {
            init {
                System.loadLibrary("")
            }

            @JvmStatic
            public external fun d(thisObj: Any?, args: Any?)
        }
    }

    override suspend fun analyze(packages: Map<String, String>): RankingSession = service.read(packages)

    companion object {
        init {
            System.loadLibrary("")
        }

        @JvmStatic
        public external fun n(ci: Int): Int
    }
}
