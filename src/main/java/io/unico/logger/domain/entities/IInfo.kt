/*
 * Turns a nullable status and InfoValue list into a plain map.
 */
package io.unico.logger.domain.entities

data class IInfo(
    val status: Boolean?,
    val info: List<InfoValue>?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "status" to status,
            "info" to listInfoValuesToListMap(info)
        )
    }

    /**
     * A null list becomes an empty list, so "info" never maps to null.
     */
    private fun listInfoValuesToListMap(list: List<InfoValue>?): List<Map<String, Any?>> {
        val result = mutableListOf<Map<String, Any?>>()
        list?.forEach { result.add(it.toMap()) }
        return result.toList()
    }
}
