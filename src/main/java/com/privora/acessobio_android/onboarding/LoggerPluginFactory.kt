/*
 * Builds a logging session for the capture SDK. LoggerPluginFactory holds a log provider, an app
 * environment and device info, and createLoggerPlugin wires them into a CaptureLogPluginImpl that
 * is attached to a LoggerSession, together with use cases from DependencyInjection and several
 * Android system services. Each session it builds is also stored in CheckLogger.session, so that
 * field holds the most recently built one. Strings needed at run time (the error-message suffix, a
 * SharedPreferences name and system-service names) come from the companion's decode, which reads a
 * packed character table through reflected methods cached in MethodCache. initLoggerPlugin swaps
 * in new inputs and builds at once, while getNewLoggerPlugin builds with whatever inputs are
 * current.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.LocationManager
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration

import io.unico.check.base.injection.DependencyInjection
import io.unico.logger.domain.entities.LogProvider
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAppSecUseCase
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase
import io.unico.logger.domain.useCases.SetLogIInfoUseCase
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogOthersUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase
import io.unico.sdk.capture.AppEnvironment
import io.unico.sdk.capture.AppSecSupplier
import io.unico.sdk.capture.AskPermissionActivity
import io.unico.sdk.capture.CameraLogListener
import io.unico.sdk.capture.CameraXBaseActivity
import io.unico.sdk.capture.CaptureLogPluginImpl
import io.unico.sdk.capture.CheckLogger
import io.unico.sdk.capture.ContextEnvironment
import io.unico.sdk.capture.DecodeCursor
import io.unico.sdk.capture.DefaultDeviceInfo
import io.unico.sdk.capture.DefaultLogProvider
import io.unico.sdk.capture.DeviceGeolocationProvider
import io.unico.sdk.capture.DeviceInfo
import io.unico.sdk.capture.DeviceInfoCollector
import io.unico.sdk.capture.DocumentCameraListener
import io.unico.sdk.capture.FaceDetector
import io.unico.sdk.capture.FaceEventSource
import io.unico.sdk.capture.LoggerSession
import io.unico.sdk.capture.LoggingUnicoCheckCamera
import io.unico.sdk.capture.MethodCache
import io.unico.sdk.capture.OthersLogSender
import io.unico.sdk.capture.PanelClosedHandler
import io.unico.sdk.capture.PreferencesUnicoCheckLoader
import io.unico.sdk.capture.PrepareSelfieCameraResponse
import io.unico.sdk.capture.SelfieCameraOpener
import io.unico.sdk.capture.SensorCameraCallback
import io.unico.sdk.capture.SensorRecorder
import io.unico.sdk.capture.SmartFrameSource
import io.unico.sdk.capture.UnicoCheckCameraOpener
import io.unico.sdk.security.UnicoSecuritySDK

import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Each instance keeps its own inputs in mutable fields. The character table, the seed and the
 * counters live in the companion, so all instances share them.
 */
class LoggerPluginFactory(
    private val context: Context
) {
    /**
     * These defaults are used until initLoggerPlugin replaces them. codeProvider's default wraps
     * the constructor's context and is built once per factory.
     */
    private var logProvider: LogProvider = DefaultLogProvider()
    private var codeProvider: AppEnvironment = ContextEnvironment(context)
    private var faceInference: DeviceInfo = DefaultDeviceInfo()

    /**
     * Replaces all three inputs and builds a session right away, which also updates
     * CheckLogger.session. Returning the factory lets a caller chain getNewLoggerPlugin.
     */
    fun initLoggerPlugin(
        logProvider: LogProvider,
        codeProvider: AppEnvironment, faceInference: DeviceInfo
    ): LoggerPluginFactory {
        // With the starting stateBaseIndex of 1, counter is 42, stateCounter becomes 42 and the
        // even branch runs.
        val counter = stateBaseIndex + 41
        stateCounter = counter % 128
        if (counter % 2 != 0) {
            this.logProvider = logProvider
            this.codeProvider = codeProvider
            this.faceInference = faceInference
            createLoggerPlugin()
            // Always throws a NullPointerException on this branch
            (null as Array<Any>?)!!.size
        } else {
            this.logProvider = logProvider
            this.codeProvider = codeProvider
            this.faceInference = faceInference
            createLoggerPlugin()
        }
        return this
    }

    /**
     * Builds a fresh session from the current fields. createLoggerPlugin does not read the
     * counters updated around it. For example, a stateCounter of 60 sets stateBaseIndex to 7
     * before the build and 81 after it.
     */
    fun getNewLoggerPlugin(): LoggerSession {
        stateBaseIndex = (stateCounter + 75) % 128
        val plugin = createLoggerPlugin()
        stateBaseIndex = (stateCounter + 21) % 128
        return plugin
    }

    /**
     * Each DependencyInjection.get result is null-checked, and a missing one stops the build with
     * a NotImplementedError naming that class. Nothing is cached here, so every call asks the
     * injector again and creates new objects.
     */
    private fun createLoggerPlugin(): LoggerSession {
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val minVolume = AudioTrack.getMinVolume()
        val suffixOut = arrayOfNulls<Any>(1)
        decode(
            87 - complexToFraction.compareTo(0.0f),
            28 - minVolume.compareTo(0.0f),
            (TextUtils.indexOf("", '0', 0) + 4440).toChar(),
            suffixOut
        )
        // Decoded first because each NotImplementedError message below appends it to a class name.
        // intern returns the pooled copy of the string.
        val errorSuffix = (suffixOut[0] as String).intern()

        // The session is created from the current logProvider before any other dependency. It
        // receives the assembled plugin only at the end, through setDependencies.
        val session = LoggerSession.addProvider(
            DependencyInjection.get(AddProviderUseCase::class)
                ?: throw NotImplementedError(
                    AddProviderUseCase::class.simpleName + errorSuffix
                ), logProvider
        )

        val preferencesOut = arrayOfNulls<Any>(1)
        decode(
            115 - View.MeasureSpec.makeMeasureSpec(0, 0),
            20 - Color.red(0),
            (19947 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toChar(),
            preferencesOut
        )
        // The decoded name selects the SharedPreferences file the loader reads. Mode 0 is
        // Context.MODE_PRIVATE.
        val loader = PreferencesUnicoCheckLoader(
            context.getSharedPreferences(
                (preferencesOut[0] as String).intern(),
                0
            ),
            DependencyInjection.get(SetLogAttemptsUseCase::class)
                ?: throw NotImplementedError(
                    SetLogAttemptsUseCase::class.simpleName + errorSuffix
                )
        )
        // The origin, version and platform use cases are passed by position in this order.
        val sdkInfo = CameraXBaseActivity(
            DependencyInjection.get(SetLogOriginUseCase::class)
                ?: throw NotImplementedError(
                    SetLogOriginUseCase::class.simpleName + errorSuffix
                ),
            DependencyInjection.get(SetLogVersionUseCase::class)
                ?: throw NotImplementedError(
                    SetLogVersionUseCase::class.simpleName + errorSuffix
                ),
            DependencyInjection.get(SetLogPlataformUseCase::class)
                ?: throw NotImplementedError(
                    SetLogPlataformUseCase::class.simpleName + errorSuffix
                )
        )
        // codeProvider reaches the plugin here inside DeviceInfoCollector and
        // DocumentCameraListener, so a provider set by initLoggerPlugin takes effect in this chain
        // and in AppSecSupplier below.
        val camera = LoggingUnicoCheckCamera(
            DocumentCameraListener(
                DeviceInfoCollector(
                    codeProvider
                )
            ),
            DependencyInjection.get(SetLogDeviceInfoUseCase::class)
                ?: throw NotImplementedError(
                    SetLogDeviceInfoUseCase::class.simpleName + errorSuffix
                )
        )
        val getLogUseCase = DependencyInjection.get(GetLogUseCase::class)
            ?: throw NotImplementedError(
                GetLogUseCase::class.simpleName + errorSuffix
            )
        val appSecPermission = AskPermissionActivity(
            UnicoCheckCameraOpener.Selfie(
                AppSecSupplier(
                    codeProvider
                )
            ), DependencyInjection.get(
                SetLogAppSecUseCase::class
            )
                ?: throw NotImplementedError(
                    SetLogAppSecUseCase::class.simpleName + errorSuffix
                )
        )
        val documentStatus = OthersLogSender(
            DependencyInjection.get(
                SetLogOthersUseCase::class
            )
                ?: throw NotImplementedError(
                    SetLogOthersUseCase::class.simpleName + errorSuffix
                ), SmartFrameSource(
                UnicoSecuritySDK(
                    "", context
                )
            )
        )
        // The faceInference field reaches the plugin only through this FaceEventSource.
        val faceDetector = FaceDetector(
            FaceEventSource(
                faceInference,
                PanelClosedHandler()
            ),
            DependencyInjection.get(UnicoCheckCameraOpener.Camera::class)
                ?: throw NotImplementedError(
                    UnicoCheckCameraOpener.Camera::class.simpleName + errorSuffix
                )
        )
        val mapToJsonUseCase = DependencyInjection.get(MapToJsonUseCase::class)
            ?: throw NotImplementedError(
                MapToJsonUseCase::class.simpleName + errorSuffix
            )

        val uptimeMillis = SystemClock.uptimeMillis()
        val locationOffset = 8 - TextUtils.indexOf("", "", 0)
        val longPressTimeout = ViewConfiguration.getLongPressTimeout()
        val locationOut = arrayOfNulls<Any>(1)
        // The decoded result is used below as a system-service name. The length argument is the
        // locationOffset computed above, not a table position.
        decode(
            1042 - uptimeMillis.compareTo(0L),
            locationOffset,
            (12590 - (longPressTimeout shr 16)).toChar(),
            locationOut
        )
        // getSystemService returns null for an unknown name, and the !! turns that into a
        // NullPointerException. A service of another type fails the LocationManager cast with
        // ClassCastException. Geocoder uses the device's default locale.
        val selfieCameraOpener = SelfieCameraOpener(
            DeviceGeolocationProvider(
                context.getSystemService((locationOut[0] as String).intern())!! as LocationManager,
                Geocoder(context, Locale.getDefault())
            )
        )
        val geolocationUseCase = DependencyInjection.get(SetLogGeolocationUseCase::class)
            ?: throw NotImplementedError(
                SetLogGeolocationUseCase::class.simpleName + errorSuffix
            )
        val callbackUseCase = DependencyInjection.get(SetLogCallbackUseCase::class)
            ?: throw NotImplementedError(
                SetLogCallbackUseCase::class.simpleName + errorSuffix
            )
        val infoUseCase = DependencyInjection.get(SetLogIInfoUseCase::class)
            ?: throw NotImplementedError(
                SetLogIInfoUseCase::class.simpleName + errorSuffix
            )
        val errorSdkUseCase = DependencyInjection.get(SetLogErrorSdkUseCase::class)
            ?: throw NotImplementedError(
                SetLogErrorSdkUseCase::class.simpleName + errorSuffix
            )
        val captureListener = CameraLogListener(
            DependencyInjection.get(SetLogCaptureUseCase::class)
                ?: throw NotImplementedError(
                    SetLogCaptureUseCase::class.simpleName + errorSuffix
                )
        )

        val firstSensorOut = arrayOfNulls<Any>(1)
        // Each sensor recorder gets its service name from its own decode call, with its own
        // offset, length and key.
        decode(
            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 1498,
            android.os.Process.getElapsedCpuTime().compareTo(0L) + 5,
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
            firstSensorOut
        )
        // The decoded name must resolve to a SensorManager. A null lookup fails at the !!, and a
        // different service fails the cast.
        val firstResponse = PrepareSelfieCameraResponse(
            SensorCameraCallback(
                SensorRecorder(
                    context.getSystemService((firstSensorOut[0] as String).intern())!! as SensorManager
                )
            )
        )

        val secondSensorOut = arrayOfNulls<Any>(1)
        decode(
            1498 - Drawable.resolveOpacity(0, 0),
            6 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            (-1 - android.os.Process.getGidForName("")).toChar(),
            secondSensorOut
        )
        // Built the same way as the first response and passed right after it. Swapping the two
        // changes which CaptureLogPluginImpl parameter each one fills.
        val secondResponse = PrepareSelfieCameraResponse(
            SensorCameraCallback(
                SensorRecorder(
                    context.getSystemService((secondSensorOut[0] as String).intern())!! as SensorManager
                )
            )
        )

        // CaptureLogPluginImpl takes its sixteen arguments by position, so their order must match
        // its constructor. also stores the session in CheckLogger.session before it is returned.
        return session.setDependencies(
            CaptureLogPluginImpl(
                loader, sdkInfo, camera, getLogUseCase, appSecPermission, documentStatus,
                faceDetector, mapToJsonUseCase, selfieCameraOpener, geolocationUseCase,
                callbackUseCase, infoUseCase, errorSdkUseCase, captureListener,
                firstResponse, secondResponse
            )
        ).also { CheckLogger.session = it }
    }


    /**
     * This state belongs to the class, not to one factory. The table and seed are set once when
     * the companion initializes, before any decode call can read them.
     */
    companion object {
        /**
         * A table of 1504 chars that decode slices by offset and length. Any call needs offset +
         * length to be at most 1504.
         */
        private lateinit var encodedChars: CharArray
        /**
         * Passed unchanged into the per-character step of every decode call.
         */
        private var seedKey: Long = 0L

        // Counters mutated by the obfuscated control flow
        private var loopStateA: Int = 1
        private var loopStateB: Int = 0
        private var stateBaseIndex: Int = 1
        private var stateCounter: Int = 0

        /**
         * Runs once, on first use of the companion. A read of encodedChars before this would throw
         * UninitializedPropertyAccessException.
         */
        init {
            val chars = CharArray(1504)
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 1504)
            encodedChars = chars
            seedKey = 377092622396546158L
        }

        // Decodes `length` characters of the packed table starting at `offset` into out[0]
        private fun decode(offset: Int, length: Int, key: Char, out: Array<Any?>) {
            // The loop index lives in this cursor so the reflected advance call can update it. A
            // new cursor per call keeps separate decodes from sharing a position.
            val cursor = DecodeCursor()
            // Holds one Long per output char. The first pass fills it and the second pass narrows
            // each entry.
            val values = LongArray(length)
            cursor.index = 0
            // The first pass turns each table char into a Long through two reflected static
            // methods. For example, offset 1498 with length 6 reads table slots 1498 to 1503, the
            // last six. A larger offset or length throws ArrayIndexOutOfBoundsException.
            while (cursor.index < length) {
                loopStateB = (loopStateA + 5) % 128
                // position is captured before the reflected calls, so the result is stored under
                // this character's index.
                val position = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val charValue: Long
                try {
                    // Reflected methods are looked up once and kept in MethodCache.methods under a
                    // fixed int key. Later iterations and later decode calls reuse the cached
                    // Method.
                    var method = MethodCache.methods.get(-343523459)
                    if (method == null) {
                        method = (MethodCache.loadClass(
                            265 - View.MeasureSpec.getMode(0),
                            TextUtils.indexOf("", '0', 0) + 106,
                            (-1 - TextUtils.lastIndexOf("", '0')).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        MethodCache.methods.put(-343523459, method)
                    }
                    // The method is static, so invoke gets null as its receiver. The table char is
                    // passed as its Int code and the result is unboxed as a Long.
                    charValue = (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps an exception thrown by the target in
                    // InvocationTargetException. Rethrowing the cause surfaces the original
                    // exception, and a Throwable with no cause is rethrown as is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The second step receives, in this parameter order, the first result, the
                // character's position as a Long, seedKey and the key's char code.
                val index = cursor.index.toLong()
                val seed = seedKey
                val decoded: Long
                try {
                    var method = MethodCache.methods.get(-1299655986)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (MethodCache.loadClass(
                            complexToFloat.compareTo(0.0f) + 551,
                            61 - pointLength.compareTo(0.0f),
                            (scrollFriction.compareTo(0.0f) - 1).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        MethodCache.methods.put(-1299655986, method)
                    }
                    decoded = (method as Method).invoke(null, charValue, index, seed, key.code) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                values[position] = decoded
                // This call gets the cursor twice and is the only thing in the loop that can
                // change cursor.index. The loop therefore ends only if this call moves the index
                // forward.
                try {
                    var method = MethodCache.methods.get(-123777140)
                    if (method == null) {
                        val classOffset = 265 - TextUtils.getTrimmedLength("")
                        val maxVolume = AudioTrack.getMaxVolume()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        method = (MethodCache.loadClass(
                            classOffset,
                            maxVolume.compareTo(0.0f) + 104,
                            (1 - elapsedCpuTime.compareTo(0L)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        MethodCache.methods.put(-123777140, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The second pass restarts the cursor at zero and reuses the same advance method.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                loopStateB = (loopStateA + 81) % 128
                // toInt().toChar() keeps only the low 16 bits of each Long. For example, 65601
                // (0x10041) becomes 0x0041.
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                try {
                    // This uses the same cache key as the first pass. The lookup below runs only
                    // when no earlier iteration or decode call has cached the method, for instance
                    // on a length of 0.
                    var method = MethodCache.methods.get(-123777140)
                    if (method == null) {
                        val classOffset = (ViewConfiguration.getScrollBarSize() shr 8) + 265
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (MethodCache.loadClass(
                            classOffset,
                            complexToFloat.compareTo(0.0f) + 105,
                            (1 - elapsedRealtime.compareTo(0L)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        MethodCache.methods.put(-123777140, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                loopStateA = (loopStateB + 73) % 128
            }
            // The result goes back through out[0] as a new String, and callers cast it and intern
            // it.
            out[0] = String(chars)
        }
    }
}
