/*
 * Carries device identity and platform details, all nullable, and exports them through toMap as a
 * flat map whose keys match the property names.
 */
package io.unico.logger.domain.entities

data class DeviceInfo (
    val id: String?,
    val model: String?,
    val vendor: String?,
    val os: OSTypes?,
    val api: String?,
    val ua: String?,
    val systemPatch: String?,
    val kernelVersion: String?,
    val processorManufacturer: String?,
    val SIMCardNumber: String?
) {
    /**
     * The operating system goes in as its value rather than as the enum itself, and a null os
     * gives a null entry.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "id" to id,
            "model" to model,
            "vendor" to vendor,
            "os" to os?.value,
            "api" to api,
            "ua" to ua,
            "systemPatch" to systemPatch,
            "kernelVersion" to kernelVersion,
            "processorManufacturer" to processorManufacturer,
            "SIMCardNumber" to SIMCardNumber
        )
    }
}
