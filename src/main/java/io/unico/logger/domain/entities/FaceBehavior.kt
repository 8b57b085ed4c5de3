/*
 * Records a blink count and pitch, roll and yaw sample lists for a face, and converts them into
 * nested maps in toMap.
 */
package io.unico.logger.domain.entities

data class FaceBehavior(
    val blinks: Int?,
    val pitch: List<SensorValue>?,
    val roll: List<SensorValue>?,
    val yaw: List<SensorValue>?
){
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "blinks" to blinks,
            "pitch" to pitch.listSensorValuesToListMap(),
            "roll" to roll.listSensorValuesToListMap(),
            "yaw" to yaw.listSensorValuesToListMap()
        )
    }

    /**
     * Null lists become empty lists, so of these four entries only blinks can appear as null in
     * the map.
     */
    private fun List<SensorValue>?.listSensorValuesToListMap(): List<Map<String,Any?>>{
        val result = mutableListOf<Map<String,Any?>>()
        this?.forEach { value -> result.add(value.toMap()) }
        return result.toList()
    }
}
