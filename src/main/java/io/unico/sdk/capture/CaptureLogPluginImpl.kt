/*
 * Records capture-session log data and relays camera events to cameraListener, turning each event
 * into a call on one of the injected logging use cases or collaborators. Origin type and logo text
 * are stored by onSystemChangedTypeCameraTimeoutFaceInference(OriginTypes?, String?) and read
 * later by the no-argument onSystemClosedCameraTimeoutSession(), so that setter must run first or
 * null is recorded. The Boolean overload reads the first log entry, converts it to JSON, returns
 * one looked-up field synchronously, and sends the JSON through prepareCamera on an IO coroutine.
 * Info values build up across calls and are never cleared, so each update carries the whole list.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import io.unico.logger.domain.entities.AccelerometerDeviceBehavior
import io.unico.logger.domain.entities.ErrorSDK
import io.unico.logger.domain.entities.FaceBehavior
import io.unico.logger.domain.entities.IInfo
import io.unico.logger.domain.entities.InfoValue
import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase
import io.unico.logger.domain.useCases.SetLogIInfoUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import java.lang.reflect.Method

internal class CaptureLogPluginImpl(
    private val loader: UnicoCheckLoader,
    private val unicoCheck: LogMetadataSetter,
    private val camera: UnicoCheckCamera,
    private val getLogUseCase: GetLogUseCase,
    private val colorSilhouetteError: AppSecValidator,
    private val statusProvider: CameraStatusProvider,
    private val prepareCamera: LogSender,

    private val mapToJsonUseCase: MapToJsonUseCase,
    private val id: GeolocationProvider,
    private val setLogGeolocationUseCase: SetLogGeolocationUseCase,
    private val setLogCallbackUseCase: SetLogCallbackUseCase,
    private val setLogIInfoUseCase: SetLogIInfoUseCase,
    private val setLogErrorSdkUseCase: SetLogErrorSdkUseCase,
    private val cameraListener: CameraListener,
    private val setCameraBioManager: PrepareCameraResponse,
    private val insertTvStatus: PrepareCameraResponse
) : CaptureLogPlugin {

    /**
     * Null until the setter overload runs; read only when metadata is written.
     */
    private var originType: OriginTypes? = null
    /**
     * Holds the last non-null flag passed in; false before any call.
     */
    private var silhouetteFlag: Boolean = false
    private var logoText: String? = null
    /**
     * Only grows; every IInfo sent holds every value added so far.
     */
    private val infoValues: MutableList<InfoValue> = mutableListOf()
    /**
     * Empty until values() runs, so the Boolean overload always fills it before returning it.
     */
    private var heightPixels: String = ""

    /**
     * Writes metadata, then runs the device, app-sec and status checks in that order, and always
     * returns false.
     */
    override fun onSystemClosedCameraTimeoutSession(): Boolean? {
        unicoCheck.setLogMetadata(originType, logoText)
        camera.check(camera.getDeviceInfo())
        colorSilhouetteError.checkAppSec(colorSilhouetteError.getAppSec())
        statusProvider.checkStatus()
        return false
    }

    override fun onSystemClosedCameraTimeoutSession(
        format: String,
        message: String
    ): Boolean {
        cameraListener.onCameraTimeoutChanged(format)
        cameraListener.onCameraReady(message)
        // The Deferred is never awaited, so this method returns true before the geolocation lookup
        // finishes.
        GlobalScope.async(Dispatchers.IO) {
            setLogGeolocationUseCase.execute(id.fetchGeolocation())
        }
        return true
    }

    /**
     * Only stores the values for the next metadata write, and always returns true.
     */
    override fun onSystemChangedTypeCameraTimeoutFaceInference(
        callSuccess: OriginTypes?,
        insertLogoUnico: String?
    ): Boolean? {
        originType = callSuccess
        logoText = insertLogoUnico
        return true
    }

    /**
     * Throws if the log use case returns null (the !! operator) or an empty list (get(0)); returns
     * "" when JSON mapping yields null.
     */
    private fun values(): String {
        cameraListener.onCameraError()
        val complete = getLogUseCase.execute()?.get(0)!!
        // The key comes from the companion's string routine; toString on a null lookup result
        // gives the text "null".
        heightPixels = complete[onUserClosedCameraManually("", Process.getGidForName("") + 1).intern()].toString()
        val result = mapToJsonUseCase.execute(complete)
        return result ?: ""
    }

    /**
     * Reports failure before reading the log but success only after it, so onLoaded gets the new
     * heightPixels value.
     */
    override fun onSystemChangedTypeCameraTimeoutFaceInference(status: Boolean): String {
        if (!status) loader.onLoadFailed()
        val valueLog = values()
        if (status) {
            loader.onLoaded(heightPixels)
        }
        // Runs after this method has returned heightPixels; if no event is available, nothing is
        // sent.
        GlobalScope.launch(Dispatchers.IO) {
            val event = getMotionEvent()
            if (event != null) {
                AcessoBioListener(valueLog, event)
            }
        }
        return heightPixels
    }

    /**
     * Sends the JSON only when the event's session check is true; the caller inside launch ignores
     * the result.
     */
    private suspend fun AcessoBioListener(description: String, state: CameraEvent): Boolean {
        return if (state.onSystemClosedCameraTimeoutSession()) {
            prepareCamera.onSystemChangedTypeCameraTimeoutFaceInference(state.onUserClosedCameraManually(), description)
        } else false
    }

    override fun onErrorAcessoBio(neutral: CallbackOutcome): Boolean {
        // Comparing with true turns a null result into false.
        return setLogCallbackUseCase.execute(neutral.name) == true
    }

    /**
     * A null flag keeps the previous value, while the InfoValue is still appended and the full
     * list is resent.
     */
    override fun onSystemChangedTypeCameraTimeoutFaceInference(flag: Boolean?, valuesModel: InfoValue) {
        infoValues.add(valuesModel)
        silhouetteFlag = if (flag != null) {
            flag
        } else {
            silhouetteFlag
        }
        setLogIInfoUseCase.execute(IInfo(silhouetteFlag, infoValues))
    }

    override fun onSystemClosedCameraTimeoutSession(errorCode: Int, message: String) {
        // The middle ErrorSDK field is always null here.
        setLogErrorSdkUseCase.execute(ErrorSDK(errorCode, null, message))
    }

    private suspend fun getMotionEvent(): CameraEvent? {
        // May return null, which makes the launched block skip sending.
        return prepareCamera.onSystemClosedCameraTimeoutSession()
    }

    override fun AcessoBioListener() {
        cameraListener.onCameraReady()
    }

    override fun onSystemClosedCameraTimeoutSession(number: Int) {
        cameraListener.onCameraClosedByUser(number)
    }


    override fun onUserClosedCameraManually(long: Long) {
        cameraListener.onCameraTimeoutChanged(long)
    }

    override fun AcessoBioListener(directive: Long, badFace: Long, angle: Long) {
        cameraListener.onCameraTimeoutClosed(directive, badFace, angle)
    }

    override fun AcessoBioListener(direction: FaceBehavior) {
        cameraListener.onCameraTimeoutChanged(direction)
    }

    /**
     * Configures setCameraBioManager, the same instance whose step onUserClosedCameraManually()
     * reads.
     */
    override fun onSystemChangedTypeCameraTimeoutFaceInference() {
        setCameraBioManager.apply(
            SensorRequest(
                1,
                1
            )
        )
    }

    override fun onUserClosedCameraManually() {
        // Builds the accelerometer behaviour from three parts of whatever step setCameraBioManager
        // currently holds.
        val deviceAccelerometerInfo = setCameraBioManager.getStep()
        cameraListener.onCameraError(
            AccelerometerDeviceBehavior(
                deviceAccelerometerInfo.gyroscopeBehavior(),
                deviceAccelerometerInfo.orientationBehavior(),
                deviceAccelerometerInfo.deviceData()
            )
        )
    }

    /**
     * Applies a request to insertTvStatus, whose step `start$default`() forwards.
     */
    override fun onErrorAcessoBio() {
        insertTvStatus.apply(
            SensorRequest(
                11,
                1
            )
        )
    }

    override fun `start$default`() {
        cameraListener.onCameraClosedByUser(insertTvStatus.getStep())
    }

    /**
     * The init block sets detectFaces before building processMLImage, because the string routine
     * mixes detectFaces into every decode.
     */
    companion object AcessoBioListener {
        private var detectFaces: Long = 0L
        private val processMLImage: String

        init {
            onRequestPermissionsResult()
            processMLImage = onUserClosedCameraManually("", -1 - Process.getGidForName("")).intern()
        }

        @JvmStatic
        private fun onRequestPermissionsResult() {
            // Must run before any call to the string routine, since both decode and the
            // per-character helper read it.
            detectFaces = 6059712143657251035L
        }

        // Rebuilds an encoded string; the reflective helpers are cached by id.
        @JvmStatic
        private fun onUserClosedCameraManually(s: String?, i: Int): String {
            // A null input gives a null array, which is passed through to decode unchanged.
            val cs = s?.toCharArray()
            val cursor = CipherCursor()
            // The first four chars of the decoded array act as a repeating key; only the chars
            // after them become output.
            val cs1 = CipherCursor.decode(detectFaces xor 0xa233a6161c05f31L, cs, i)
            cursor.sequenceCounter = 4
            while (cursor.sequenceCounter < cs1.size) {
                cursor.stateMask = cursor.sequenceCounter - 4
                val index = cursor.sequenceCounter
                // Each output char is mixed with key char index % 4, e.g. index 9 uses cs1[1], and
                // offset is index - 4, so 0 for the first output char.
                val mixed = (cs1[index].code xor cs1[index % 4].code).toLong()
                val offset = cursor.stateMask.toLong()
                val charValue = try {
                    // The reflected Method is looked up once per id, stored in the shared map and
                    // reused on later calls.
                    var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-616887747]
                    if (method == null) {
                        method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                            551 - Color.blue(0),
                            TextUtils.getOffsetAfter("", 0) + 61,
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        ) as Class<*>).getMethod("", java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        onSystemClosedCameraTimeoutSession.insertLogoUnico[-616887747] = method
                    }
                    (method as Method).invoke(null, mixed, offset, detectFaces) as Char
                } catch (e: Throwable) {
                    // Rethrows the underlying cause rather than the reflection wrapper when the
                    // helper call fails.
                    throw e.cause ?: e
                }
                cs1[index] = charValue
                try {
                    // Nothing else in the loop changes sequenceCounter, so the loop ends only if
                    // this helper moves it forward.
                    var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-2045276343]
                    if (method == null) {
                        method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                            Drawable.resolveOpacity(0, 0) + 551,
                            61 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        onSystemClosedCameraTimeoutSession.insertLogoUnico[-2045276343] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key chars, which assumes the decoded array has at least four
            // elements.
            return String(cs1, 4, cs1.size - 4)
        }
    }
}
