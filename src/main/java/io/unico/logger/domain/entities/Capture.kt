/*
 * Holds what was recorded about one capture and flattens it into a string-keyed map. Each nested
 * entity is converted through its own toMap, so the result is a map with maps nested inside it.
 */
package io.unico.logger.domain.entities

data class Capture(
    val timestamp: String? = null,
    val camera: String? = null,
    val cameraVendor: String? = null,
    val type: String? = null,
    val screenBrightness: Double? = null,
    val lightingSensor: Double? = null,
    val silhouette: Silhouette? = null,
    val image: Image? = null,
    val jwt: JwtInfo? = null,
    val video: Video? = null,
    val isCameraTypeChanged: Boolean? = null,
    val timers: Timers? = null,
    val connections: Connections? = null,
    val behaviors: Behaviors? = null
) {
    fun toMap(): Map<String, Any?> {
        // An absent nested entity is kept as a null entry rather than dropped. isCameraTypeChanged
        // is the one entry whose value is made non-null.
        return mapOf(
            "timestamp" to this.timestamp,
            "camera" to this.camera,
            "cameraVendor" to this.cameraVendor,
            "type" to this.type,
            "screenBrightness" to this.screenBrightness,
            "lightingSensor" to this.lightingSensor,
            "silhouette" to this.silhouette?.toMap(),
            "image" to this.image?.toMap(),
            "jwt" to this.jwt?.toMap(),
            "video" to this.video?.toMap(),
            "isCameraTypeChanged" to isCameraTypeChangedCast(),
            "timers" to this.timers?.toMap(),
            "connections" to this.connections?.toMap(),
            "behaviors" to this.behaviors?.toMap(),
        )
    }

    /**
     * Collapses the nullable flag: null and false both give false, and only true gives true.
     */
    private fun isCameraTypeChangedCast(): Boolean {
        if (this.isCameraTypeChanged == true) {
            return true
        }

        return false
    }
}
