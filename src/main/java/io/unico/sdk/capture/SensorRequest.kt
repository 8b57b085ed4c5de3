package io.unico.sdk.capture

/**
 * A sensor to record: its Sensor type and its SensorManager sampling rate.
 */
class SensorRequest(val type: Int, val rate: Int)
