/*
 * Carries network connection details as nullable strings and exposes them as a map whose keys
 * match the property names, keeping null for missing values.
 */
package io.unico.logger.domain.entities

data class Connections(
    val type: String?,
    val rtt: String?,
    val effectiveType: String?,
    val downlink: String?,
    val ipAddress: String?,
    val ipPort: String?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "type" to type,
            "rtt" to rtt,
            "effectiveType" to effectiveType,
            "downlink" to downlink,
            "ipAddress" to ipAddress,
            "ipPort" to ipPort
        )
    }
}
