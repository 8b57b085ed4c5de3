/*
 * Collects capture details from CameraListener callbacks into fields and, when the parameterless
 * onCameraError runs, packs them into one Capture log that it sends through SetLogCaptureUseCase.
 * Every other callback only overwrites its own field, so a value reaches the log only if its
 * callback ran before that call. Fields are never cleared, so a later send repeats the earlier
 * values.
 */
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
    private var takePictureButton: CaptureStep? = null
    private var faceBehavior: FaceBehavior? = null
    private var errorMessage: String? = null
    private var accelerometerBehavior: AccelerometerDeviceBehavior? = null
    private var started: Boolean = false
    private var faceName: String? = null
    private var timer1: Int? = null
    private var timer2: Int? = null
    private var timer3: Int? = null
    private var timer4: Int? = null
    
    override fun onCameraClosedByUser(value: Int) {
        jwtInfo = JwtInfo(value.toLong())
    }

    override fun onCameraTimeoutClosed(first: Long, second: Long, third: Long) {
        // toInt keeps the low 32 bits, so a Long outside the Int range changes value.
        timer1 = first.toInt()
        timer2 = second.toInt()
        timer3 = third.toInt()
    }

    override fun onCameraTimeoutChanged(value: Long) {
        timer4 = value.toInt()
    }

    override fun onCameraReady() {
        started = true
    }

    override fun onCameraClosedByUser(behaviors: CaptureStep) {
        takePictureButton = behaviors
    }

    override fun onCameraError(behavior: AccelerometerDeviceBehavior) {
        accelerometerBehavior = behavior
    }

    override fun onCameraError() {

        val behaviors = Behaviors(
            faceBehavior,
            DeviceBehavior(
                accelerometerBehavior,
                takePictureButton?.gyroscopeBehavior(),
                takePictureButton?.orientationBehavior(),
                takePictureButton?.deviceData()
            )
        )
        // Timers takes the stored values in reverse order: timer4 from
        // onCameraTimeoutChanged(Long) comes first, then the third, second and first values of
        // onCameraTimeoutClosed.
        val timers = Timers(
            timer4,
            timer3,
            timer2,
            timer1
        )
        // started is true only if onCameraReady() was called before this; jwtInfo, faceName and
        // errorMessage stay null unless their callbacks ran.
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

    override fun onCameraReady(value: String) {
        errorMessage = value
    }

    override fun onCameraTimeoutChanged(faceName: String) {
        this.faceName = faceName
    }
    override fun onCameraTimeoutChanged(values: FaceBehavior) {
        faceBehavior = values
    }
}
