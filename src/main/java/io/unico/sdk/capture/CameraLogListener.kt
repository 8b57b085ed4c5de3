package io.unico.sdk.capture

import io.unico.logger.domain.entities.AccelerometerDeviceBehavior
import io.unico.logger.domain.entities.Behaviors
import io.unico.logger.domain.entities.Capture
import io.unico.logger.domain.entities.DeviceBehavior
import io.unico.logger.domain.entities.FaceBehavior
import io.unico.logger.domain.entities.JwtInfo
import io.unico.logger.domain.entities.Timers
import io.unico.logger.domain.useCases.SetLogCaptureUseCase

class CameraLogListener (
    private val setLogCaptureUseCase: SetLogCaptureUseCase,
): CameraListener {
    
    private var jwtInfo: JwtInfo? = null
    private var takePictureButton: SensorBehaviors? = null
    private var faceBehavior: FaceBehavior? = null
    private var errorMessage: String? = null
    private var accelerometerBehavior: AccelerometerDeviceBehavior? = null
    private var started: Boolean = false
    private var faceName: String? = null
    private var timer1: Int? = null
    private var timer2: Int? = null
    private var timer3: Int? = null
    private var timer4: Int? = null
    
    override fun onJwtInfo(value: Int) {
        jwtInfo = JwtInfo(value.toLong())
    }

    override fun onStartupTimes(first: Long, second: Long, third: Long) {
        timer1 = first.toInt()
        timer2 = second.toInt()
        timer3 = third.toInt()
    }

    override fun onElapsedTime(value: Long) {
        timer4 = value.toInt()
    }

    override fun onStarted() {
        started = true
    }

    override fun onSensorBehaviors(behaviors: SensorBehaviors) {
        takePictureButton = behaviors
    }

    override fun onAccelerometerBehavior(behavior: AccelerometerDeviceBehavior) {
        accelerometerBehavior = behavior
    }

    override fun onCaptureFinished() {

        val behaviors = Behaviors(
            faceBehavior,
            DeviceBehavior(
                accelerometerBehavior,
                takePictureButton?.gyroscopeBehavior(),
                takePictureButton?.orientationBehavior(),
                takePictureButton?.deviceData()
            )
        )
        val timers = Timers(
            timer4,
            timer3,
            timer2,
            timer1
        )
        val e = Capture(
            "",
            faceName,
            "",
            errorMessage,
            1.0,
            1.0,
            null,
            null,
            jwtInfo,
            null,
            started,
            timers,
            null,
            behaviors
        )

        setLogCaptureUseCase.execute(e)
    }

    override fun onErrorMessage(value: String) {
        errorMessage = value
    }

    override fun onFaceName(faceName: String) {
        this.faceName = faceName
    }
    override fun onFaceBehavior(values: FaceBehavior) {
        faceBehavior = values
    }
}
