/*
 * Groups four nullable integer durations and maps each under a key matching its property name.
 */
package io.unico.logger.domain.entities

data class Timers(
    val totalTime: Int?,
    val inferenceTime: Int?,
    val openCameraTime: Int?,
    val captureUserTime: Int?
) {
    /**
     * Null durations stay as null values, and their keys are still present.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "totalTime" to totalTime,
            "inferenceTime" to inferenceTime,
            "openCameraTime" to openCameraTime,
            "captureUserTime" to captureUserTime
        )
    }
}
