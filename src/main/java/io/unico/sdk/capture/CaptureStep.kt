package io.unico.sdk.capture

import io.unico.logger.domain.entities.SensorValue

/**
 * The sensor readings taken during a capture: gyroscope, orientation and device-data lists,
 * which the capture log keeps as the pitch, roll and yaw of its device behavior.
 */
interface CaptureStep {
    fun gyroscopeBehavior(): List<SensorValue>?
    fun orientationBehavior(): List<SensorValue>?
    fun deviceData(): List<SensorValue>?
}
