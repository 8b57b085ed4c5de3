package io.unico.sdk.security

// Source of the cyanogen value (setPotentialRootApps reads it over HTTP); read by getAppSignature.
interface getPotentialRootApps {
    suspend fun getCyanogen(): setCyanogen
}
