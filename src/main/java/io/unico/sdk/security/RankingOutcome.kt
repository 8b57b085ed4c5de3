package io.unico.sdk.security

// Ranking outcome (HavenStorage.resolve builds it from the ranking response; RankingMapper maps it to the
// caller's RankingResult): the ranking identifier and its level.
class RankingOutcome(private val identifier: String?, private val level: Level) {
    fun identifier(): String? = identifier

    fun level(): Level = level

    enum class Level { RANK_A, RANK_B, RANK_C, RANK_D }
}
