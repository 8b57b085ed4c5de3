/*
 * Fetches the injected provider's getCyanogen value and passes it unchanged to
 * CloakingRootFactory.createRoot, returning its result.
 */
package io.unico.sdk.security

class CloakingRootResolver(private val potentialRootApps : getPotentialRootApps): getInstaller {
    /**
     * Suspends, so it must be called from a coroutine.
     */
    override suspend fun resolveCloakingRoot(): getCloakingRoot {
        val potentialRoot = potentialRootApps.getCyanogen()
        return CloakingRootFactory.createRoot(potentialRoot)
    }
}
