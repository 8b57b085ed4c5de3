package io.unico.logger.domain.entities

/**
 * Accelerometer readings per axis, like the angle lists of DeviceBehavior.
 */
data class AccelerometerDeviceBehavior(
    val x: List<SensorValue>?,
    val y: List<SensorValue>?,
    val z: List<SensorValue>?
) {
    /**
     * Null axis lists become empty lists; every key is always present.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "x" to x.listSensorValuesToListMap(),
            "y" to y.listSensorValuesToListMap(),
            "z" to z.listSensorValuesToListMap()
        )
    }

    private fun List<SensorValue>?.listSensorValuesToListMap(): List<Map<String, Any?>> {
        val result = mutableListOf<Map<String, Any?>>()
        this?.forEach { value -> result.add(value.toMap()) }
        return result.toList()
    }
}
