package io.unico.sdk.security

// Source of the cloaking-root result (CloakingRootResolver); read by setAppSignature.
interface getInstaller {
    suspend fun resolveCloakingRoot(): getCloakingRoot
}
