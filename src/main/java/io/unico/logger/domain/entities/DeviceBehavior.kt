/*
 * Holds a device's accelerometer reading and its pitch, roll and yaw sample lists, and turns them
 * into nested string-keyed maps through toMap.
 */
package io.unico.logger.domain.entities

data class DeviceBehavior(
    val accelerometer: AccelerometerDeviceBehavior?,
    val pitch: List<SensorValue>?,
    val roll: List<SensorValue>?,
    val yaw: List<SensorValue>?
){

    fun toMap(): Map<String, Any?> {
        return mapOf(
            "accelerometer" to accelerometer?.toMap(),
            "pitch" to pitch.listSensorValuesToListMap(),
            "roll" to roll.listSensorValuesToListMap(),
            "yaw" to yaw.listSensorValuesToListMap()
        )
    }

    /**
     * A null list gives back an empty list rather than null, so the pitch, roll and yaw keys
     * always hold a list.
     */
    private fun List<SensorValue>?.listSensorValuesToListMap(): List<Map<String,Any?>> {
        val result = mutableListOf<Map<String,Any?>>()
        this?.forEach { value -> result.add(value.toMap()) }
        return result.toList()
    }
}
