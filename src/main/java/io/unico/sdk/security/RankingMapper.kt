package io.unico.sdk.security

import io.unico.sdk.security.ui.dtos.RankingResult

object RankingMapper {

    @JvmStatic
    fun toResult(result: getAll): RankingResult {
        return RankingResult(
            result.identifier().orEmpty(),
            when (result.level()) {
                getAll.skip.RANK_A -> RankingResult.Ranking.A
                getAll.skip.RANK_B -> RankingResult.Ranking.B
                getAll.skip.RANK_C -> RankingResult.Ranking.C
                getAll.skip.RANK_D -> RankingResult.Ranking.D
            }
        )
    }
}
