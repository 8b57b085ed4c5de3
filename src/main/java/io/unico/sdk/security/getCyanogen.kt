package io.unico.sdk.security

object getCyanogen {
    @JvmStatic
    fun createRoot(cyanogen: setCyanogen): getCloakingRoot {
        return getCloakingRoot(cyanogen.getValue())
    }
}
