package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.SecurityResult

// Builds the body DeviceInfoRepository posts for a ranking: the security result's values as plain fields.
object RankingRequestFactory {
    @JvmStatic
    fun create(result: SecurityResult): RankingRequest = RankingRequest(
        result.tag, result.isHookDetected, result.rooted, result.isPlayStoreInstalled,
        result.isRootAppsFound, result.isSigned, result.isSimulator
    )
}

data class RankingRequest(
    val tag: String?,
    val isHookDetected: Boolean?,
    val rooted: Boolean?,
    val isPlayStoreInstalled: Boolean?,
    val isRootAppsFound: Boolean?,
    val isSigned: Boolean?,
    val isSimulator: Boolean?
)
