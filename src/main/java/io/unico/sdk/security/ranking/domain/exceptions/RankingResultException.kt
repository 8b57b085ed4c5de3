/*
 * Defines a closed set of singleton errors for ranking results, so a when over
 * RankingResultException can cover every case exhaustively.
 */
package io.unico.sdk.security.ranking.domain.exceptions

/**
 * A ranking result error.
 */
sealed class RankingResultException : Exception() {

    object HandlingError : RankingResultException()

    object DecodingError : RankingResultException()

    object TransformationError : RankingResultException()

    object InvalidResponse : RankingResultException()

    object RequestError : RankingResultException()
}
