/*
 * Holds an error's code, title and message and exposes them as a map with matching keys.
 */
package io.unico.logger.domain.entities

data class ErrorSDK(
    val code: Int?,
    val title: String?,
    val message: String?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "code" to code,
            "title" to title,
            "message" to message
        )
    }
}
