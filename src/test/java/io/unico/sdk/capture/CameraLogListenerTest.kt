package io.unico.sdk.capture

import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.di.DomainInjector
import io.unico.logger.domain.entities.SensorValue
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import org.junit.Assert.assertTrue
import org.junit.Test

class CameraLogListenerTest {

    @Test
    fun captureEventsBecomeTheLogCaptureAsJson() {
        DomainInjector.inject()
        DependencyInjection.get(AddProviderUseCase::class)!!.execute(DefaultLogProvider())
        val listener: CameraListener = CameraLogListener(DependencyInjection.get(SetLogCaptureUseCase::class)!!)

        listener.onCameraReady()
        listener.onCameraClosedByUser(7)
        listener.onCameraTimeoutClosed(10L, 20L, 30L)
        listener.onCameraTimeoutChanged(40L)
        listener.onCameraTimeoutChanged("face-1")
        listener.onCameraReady("too dark")
        listener.onCameraClosedByUser(object : CaptureStep {
            override fun gyroscopeBehavior() = listOf(SensorValue(0.5, 1L))
            override fun orientationBehavior() = null
            override fun deviceData() = null
        })
        listener.onCameraError()

        val log = DependencyInjection.get(GetLogUseCase::class)!!.execute()!![0]
        val json = DependencyInjection.get(MapToJsonUseCase::class)!!.execute(log)!!

        assertTrue(json, json.contains("\"capture\":{\"timestamp\":\"\",\"camera\":\"face-1\",\"cameraVendor\":\"\",\"type\":\"too dark\","))
        assertTrue(json, json.contains("\"jwt\":{\"weight\":7}"))
        assertTrue(json, json.contains("\"isCameraTypeChanged\":true,\"timers\":{\"totalTime\":40,\"inferenceTime\":30,\"openCameraTime\":20,\"captureUserTime\":10}"))
        assertTrue(json, json.contains("\"device\":{\"accelerometer\":null,\"pitch\":[{\"value\":0.5,\"timestamp\":1}],\"roll\":[],\"yaw\":[]}"))
    }
}
