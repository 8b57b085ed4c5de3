/*
 * Holds nullable w and h integers, exposed as a map under those keys.
 */
package io.unico.logger.domain.entities

data class Silhouette(
    val w: Int?,
    val h: Int?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "w" to w,
            "h" to h
        )
    }
}
