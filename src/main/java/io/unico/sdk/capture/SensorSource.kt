package io.unico.sdk.capture

/**
 * Records a device sensor's three axes between registerSensor and stopRecording.
 */
interface SensorSource {
    fun registerSensor(type: Int, rate: Int): Boolean

    fun stopRecording(): SensorValueGroup
}
