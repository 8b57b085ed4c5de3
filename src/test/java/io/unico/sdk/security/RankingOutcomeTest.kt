package io.unico.sdk.security

import io.unico.sdk.security.ranking.domain.exceptions.RankingResultException
import io.unico.sdk.security.ui.dtos.RankingResult
import io.unico.sdk.security.ui.dtos.SecurityResult
import kotlinx.coroutines.runBlocking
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
        assertEquals(RankingResult("", RankingResult.Ranking.C), RankingMapper.toResult(RankingOutcome(null, RankingOutcome.Level.RANK_C)))
    }

    // A missing ranking response (no body to read the ranking letter from) is rejected as a decoding error.
    @Test(expected = RankingResultException.DecodingError::class)
    fun missingRankingResponseIsRejected() {
        HavenStorage.resolve(null)
    }

    // revealStringFromImage sends the secret through the repository its module registers; a request that can't be
    // built or sent reaches the caller as a request error (here its header keys, hidden in the repository, fail).
    @Test(expected = RankingResultException.RequestError::class)
    fun failedRankingRequestReachesTheCallerAsRequestError() {
        runBlocking {
            revealStringFromImage("image").fetchSecret("secret", mapOf(), SecurityResult(null, false, false, true, false, true, false))
        }
    }
}
