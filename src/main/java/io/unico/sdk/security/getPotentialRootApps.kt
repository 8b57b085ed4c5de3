package io.unico.sdk.security

// Source of the cyanogen value (HttpCyanogenSource reads it over HTTP); read by CloakingRootResolver.
interface getPotentialRootApps {
    suspend fun getCyanogen(): setCyanogen
}
