package io.unico.sdk.security.ui.dtos

// Ranking handed to the caller's RankingCallback: the identifier the ranking came with and its level A to D.
data class RankingResult(
    val deviceId: String,
    val ranking: Ranking,
) {
    enum class Ranking { A, B, C, D }
}
