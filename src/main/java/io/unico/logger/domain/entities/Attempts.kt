package io.unico.logger.domain.entities

/**
 * One capture attempt, kept as the field map it is logged with.
 */
data class Attempts(
    val values: Map<String, Any>
) {
    fun toMap(): Map<String, Any> {
        return values
    }
}
