/*
 * Records Android sensor samples into three per-axis lists. registerSensor attaches this listener,
 * onSensorChanged appends each event, and stopRecording detaches the listener and returns the
 * lists as a SensorValueGroup. Nothing here clears the lists, so a later recording appends to the
 * earlier samples.
 */
package io.unico.sdk.capture

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.unico.logger.domain.entities.SensorValue

class SensorRecorder(private val sensorManager: SensorManager): SensorEventListener, SensorSource{

    private val xValues = mutableListOf<SensorValue>()
    private val yValues = mutableListOf<SensorValue>()
    private val zValues = mutableListOf<SensorValue>()

    /**
     * Returns what registerListener answers: false when the device has no sensor of that type.
     */
    override fun registerSensor(type: Int, rate: Int): Boolean {
        // Any exception from the sensor service is reported as false, the same as a failed
        // registration.
        return try {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(type), rate)
        }catch (e: Exception){
            false
        }
    }

    override fun stopRecording(): SensorValueGroup{
        // Unregistering without naming a sensor detaches this listener from every sensor it was
        // registered on.
        sensorManager.unregisterListener(this)
        return SensorValueGroup(xValues, yValues, zValues)
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Each event must carry at least three values, and each axis reads its own timestamp, so
        // the three times can differ. For example, values [0.1, 9.8, 0.3] add 0.1 to x, 9.8 to y
        // and 0.3 to z.
        xValues.add(SensorValue(event.values[0].toDouble(), System.currentTimeMillis()))
        yValues.add(SensorValue(event.values[1].toDouble(), System.currentTimeMillis()))
        zValues.add(SensorValue(event.values[2].toDouble(), System.currentTimeMillis()))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

}
