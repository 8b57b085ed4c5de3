package io.unico.sdk.security

// Ranking session that RankingCallback builds from the ranking response (the token, when it was validated and the two
// log features); read() is the token that concealStringInImage hands to revealStringFromImage.fetchSecret.
data class RankingSession(
    val token: String,
    val validateAt: String,
    val geolocationsLogs: Boolean,
    val statusLogs: Boolean,
) {
    fun read(): String = token
}
