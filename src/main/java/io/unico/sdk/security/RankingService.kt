package io.unico.sdk.security

// The copy that RankingModule registers: reads the ranking through RankingFetcher (RankingCallback) for the
// configured device id, with the service keys as request headers.
class RankingService(private val fetcher: RankingFetcher, private val deviceId: String) : copy {
    override suspend fun read(serviceKey: Map<String, String>): RankingSession = fetcher.fetchIp(deviceId, serviceKey)
}
