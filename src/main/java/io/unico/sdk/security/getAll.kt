package io.unico.sdk.security

// Ranking outcome (HavenStorage.resolve builds it from the ranking response; RankingMapper maps it to the
// caller's RankingResult): the ranking identifier and its level.
class getAll(private val identifier: String?, private val level: skip) {
    fun identifier(): String? = identifier

    fun level(): skip = level

    enum class skip { RANK_A, RANK_B, RANK_C, RANK_D }
}
