package io.unico.sdk.capture

import io.unico.logger.domain.entities.FaceBehavior
import io.unico.logger.domain.entities.InfoValue
import io.unico.logger.domain.entities.OriginTypes

/**
 * The logger plugin: what a capture reports into the log, and the finished log as JSON.
 */
interface CaptureLogPlugin {
    fun onSystemClosedCameraTimeoutSession(): Boolean?
    fun onSystemClosedCameraTimeoutSession(format: String, message: String): Boolean
    fun onSystemChangedTypeCameraTimeoutFaceInference(callSuccess: OriginTypes?, insertLogoUnico: String?): Boolean?
    fun onSystemChangedTypeCameraTimeoutFaceInference(status: Boolean): String
    fun onErrorAcessoBio(neutral: CallbackOutcome): Boolean
    fun onSystemChangedTypeCameraTimeoutFaceInference(flag: Boolean?, valuesModel: InfoValue)
    fun onSystemClosedCameraTimeoutSession(errorCode: Int, message: String)
    fun AcessoBioListener()
    fun onSystemClosedCameraTimeoutSession(number: Int)
    fun onUserClosedCameraManually(long: Long)
    fun AcessoBioListener(directive: Long, badFace: Long, angle: Long)
    fun AcessoBioListener(direction: FaceBehavior)
    fun onSystemChangedTypeCameraTimeoutFaceInference()
    fun onUserClosedCameraManually()
    fun onErrorAcessoBio()
    fun `start$default`()
}
