/*
 * Converts a RankingOutcome into the UI RankingResult. A null identifier becomes an empty string,
 * and each level A to D maps to the matching ranking.
 */
package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.RankingResult

object RankingMapper {

    @JvmStatic
    fun toResult(result: RankingOutcome): RankingResult {
        return RankingResult(
            result.identifier().orEmpty(),
            when (result.level()) {
                RankingOutcome.Level.RANK_A -> RankingResult.Ranking.A
                RankingOutcome.Level.RANK_B -> RankingResult.Ranking.B
                RankingOutcome.Level.RANK_C -> RankingResult.Ranking.C
                RankingOutcome.Level.RANK_D -> RankingResult.Ranking.D
            }
        )
    }
}
