/*
 * Carries a nullable weight and exposes it as a one-entry map.
 */
package io.unico.logger.domain.entities

data class JwtInfo(
    val weight: Long?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "weight" to weight
        )
    }
}
