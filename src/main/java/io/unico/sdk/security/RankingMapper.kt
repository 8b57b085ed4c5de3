package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.RankingResult

object RankingMapper {

    @JvmStatic
    fun toResult(result: RankingOutcome): RankingResult {
        return RankingResult(
            result.identifier().orEmpty(),
            when (result.level()) {
                RankingOutcome.Level.A -> RankingResult.Ranking.A
                RankingOutcome.Level.B -> RankingResult.Ranking.B
                RankingOutcome.Level.C -> RankingResult.Ranking.C
                RankingOutcome.Level.D -> RankingResult.Ranking.D
            }
        )
    }
}
