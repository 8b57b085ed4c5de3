package io.unico.sdk.security

// Ranking service that RankingResultException resolves from SecurityRegistry and reads with the service keys.
interface copy {
    suspend fun read(serviceKey: Map<String, String>): RankingSession
}
