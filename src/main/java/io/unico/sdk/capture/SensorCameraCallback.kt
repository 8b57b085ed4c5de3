package io.unico.sdk.capture

/**
 * Registers each requested sensor on the source and hands back what the source recorded.
 */
class SensorCameraCallback(private val sensorSource: SensorSource) : SelfieCameraCallback {
    override fun result(): SensorValueGroup = sensorSource.stopRecording()

    override fun register(request: SensorRequest): Boolean = sensorSource.registerSensor(request.type, request.rate)
}
