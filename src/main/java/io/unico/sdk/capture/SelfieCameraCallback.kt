package io.unico.sdk.capture

interface SelfieCameraCallback {

    fun result(): SensorReadings

    /**
     * The Boolean return lets callers detect a failed registration.
     */
    fun register(request: SensorRequest): Boolean
}
