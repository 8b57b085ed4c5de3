/*
 * Builds a getCloakingRoot from the value returned by a setCyanogen.
 */
package io.unico.sdk.security

object CloakingRootFactory {
    @JvmStatic
    fun createRoot(cyanogen: setCyanogen): getCloakingRoot {
        return getCloakingRoot(cyanogen.getValue())
    }
}
