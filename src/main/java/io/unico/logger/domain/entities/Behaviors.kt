/*
 * Turns the face and device behaviors into a map keyed "face" and "device", with null for either
 * one that is absent.
 */
package io.unico.logger.domain.entities

data class Behaviors(
    val face: FaceBehavior?,
    val device: DeviceBehavior?
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "face" to this.face?.toMap(),
            "device" to this.device?.toMap(),
        )
    }
}
