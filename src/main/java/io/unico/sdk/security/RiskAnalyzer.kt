package io.unico.sdk.security

// Risk analysis that concealStringInImage runs on the collected device info (HavenRiskAnalysis answers it).
interface RiskAnalyzer {
    suspend fun analyze(packages: Map<String, String>): RankingSession
}
