package io.unico.sdk.capture

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.di.DomainInjector
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class SensorStepLogTest {

    @Test
    fun sensorReadingsOfACaptureStepGoIntoTheCaptureLog() {
        DomainInjector.inject()
        DependencyInjection.get(AddProviderUseCase::class)!!.execute(DefaultLogProvider())
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensorManager).addSensor(sensor)
        // As LoggerPluginFactory builds the step response and the capture listener.
        val response: PrepareCameraResponse = PrepareSelfieCameraResponse(SensorCameraCallback(SensorRecorder(sensorManager)))
        val listener: CameraListener = CameraLogListener(DependencyInjection.get(SetLogCaptureUseCase::class)!!)

        assertTrue(response.apply(SensorRequest(Sensor.TYPE_ROTATION_VECTOR, SensorManager.SENSOR_DELAY_GAME)))
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(0.25f, 0.5f, 2f)).build()
        )
        listener.onCameraClosedByUser(response.step)
        listener.onCameraError()

        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        val json = DependencyInjection.get(MapToJsonUseCase::class)!!.execute(log)!!
        assertTrue(json, json.contains("\"pitch\":[{\"value\":0.25,"))
        assertTrue(json, json.contains("\"roll\":[{\"value\":0.5,"))
        assertTrue(json, json.contains("\"yaw\":[{\"value\":2.0,"))

        // A sensor the device refuses to register is reported, as nothing would ever come from it.
        shadowOf(sensorManager).setForceListenersToFail(true)
        try {
            assertFalse(response.apply(SensorRequest(Sensor.TYPE_ROTATION_VECTOR, SensorManager.SENSOR_DELAY_GAME)))
        } finally {
            shadowOf(sensorManager).setForceListenersToFail(false)
        }
    }
}
