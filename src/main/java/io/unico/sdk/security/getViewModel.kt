package io.unico.sdk.security

// Service revealStringFromImage resolves through SecurityRegistry: DeviceInfoRepository, which DeviceInfoModule
// registers, posts the security result with the secret and the image data in the headers and answers the ranking.
interface getViewModel {
    suspend fun fetch(metaMap: MutableMap<String, String>, result: getSecurityResult, secret: String, perf: String): RankingOutcome
}
