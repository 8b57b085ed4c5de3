package io.unico.logger.domain.entities

data class InfoValue(
    val name: String,
    val value: String
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "name" to name,
            "value" to value
        )
    }
}
