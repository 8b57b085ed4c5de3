package io.unico.sdk.security

// Delegate of HavenRiskAnalysis.RiskAnalysis: whether root-cloaking packages are found (null when unknown).
interface CloakingPackagesCheck {
    fun check(): Boolean?
}
