package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.SecurityResult

// The body DeviceInfoRepository posts for a ranking is the security result's values as they are.
typealias RankingRequest = SecurityResult

// Builds that body: the caller's security result.
object RankingRequestFactory {
    @JvmStatic
    fun create(result: SecurityResult): RankingRequest = result
}
