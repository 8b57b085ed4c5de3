package io.unico.sdk.security

import io.unico.sdk.security.ranking.domain.exceptions.RankingResultException
import io.unico.sdk.security.ui.dtos.RankingResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankingOutcomeTest {

    // The ranking outcome's level reaches the caller's RankingResult as the same letter; a missing identifier
    // becomes an empty one.
    @Test
    fun rankingOutcomeMapsToTheCallersResult() {
        assertEquals(RankingResult("", RankingResult.Ranking.C), RankingMapper.toResult(getAll(null, getAll.skip.RANK_C)))
    }

    // A missing ranking response (no body to read the ranking letter from) is rejected as a decoding error.
    @Test(expected = RankingResultException.DecodingError::class)
    fun missingRankingResponseIsRejected() {
        HavenStorage.resolve(null)
    }
}
