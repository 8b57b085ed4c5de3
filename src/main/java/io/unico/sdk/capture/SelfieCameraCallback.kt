/*
 * Contract for registering sensor requests and reading back grouped sensor values.
 */
package io.unico.sdk.capture

interface SelfieCameraCallback {

    fun result(): SensorValueGroup

    fun register(request: SensorRequest): Boolean
}
