package io.unico.sdk.security

// Source of the checker result that SecurityCheckerImpl hands on as SecurityChecker.skip.
interface CheckerResultSource {
    suspend fun fetchApplication(): CheckerResult
}
