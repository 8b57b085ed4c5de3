/*
 * Holds one nullable reading and its timestamp, both placed into a two-entry map.
 */
package io.unico.logger.domain.entities

data class SensorValue(
    val value: Double?,
    val timestamp: Long?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "value" to value,
            "timestamp" to timestamp
        )
    }
}
