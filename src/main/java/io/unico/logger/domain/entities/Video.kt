/*
 * Holds nullable w, h and aspectRatio under identical map keys; aspectRatio is supplied, not
 * computed from w and h.
 */
package io.unico.logger.domain.entities

data class Video(
    val w: Int?,
    val h: Int?,
    val aspectRatio: Double?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "w" to w,
            "h" to h,
            "aspectRatio" to aspectRatio
        )
    }
}
