/*
 * Pairs a nullable name with an untyped value, emitted as a two-entry map.
 */
package io.unico.logger.domain.entities

data class Other(
    val name: String?,
    val value: Any?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "name" to name,
            "value" to value
        )
    }
}
