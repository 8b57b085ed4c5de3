/*
 * Starts camera preparation for three capture flows: general, selfie and document. Selfie and
 * document each have an overload taking a String and another taking an AcessoBioConfigDataSource.
 * Every method builds a flow-specific PrepareCameraCallback and stores it in iPrepareCamera, then
 * queues a background task. That task looks up onSystemClosedCameraTimeoutSession by reflection
 * and invokes it on the LifecycleOwner with the argument, the callback and a Boolean flag. Methods
 * are cached in CaptureReflection.methodCache under one key for the String signature and one for
 * the data-source signature, each shared across overloads. Results reach listeners only through
 * the callbacks, which post them to the main thread.
 */
package com.privora.acessobio_android.onboarding.camera

import android.os.AsyncTask
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import io.unico.sdk.capture.CaptureReflection
import io.unico.sdk.capture.PrepareCameraCallback
import java.lang.reflect.Method

internal class UnicoCheckCameraImpl(internal val unicoCheck: LifecycleOwner): UnicoCheckCamera {

    /**
     * Every prepare method overwrites this with its own callback, so it reflects only the most
     * recent call. Only this class can set it.
     */
    var iPrepareCamera: PrepareCameraCallback? = null
        private set

    /**
     * The method returns as soon as the task is queued, because AsyncTask.execute returns nothing
     * and run yields Unit. The outcome of the preparation arrives later through CameraCallback.
     */
    override fun prepareCamera(dataSource: AcessoBioConfigDataSource, listener: CameraListener) =
        run {
            // Kept in a local before the task is queued, so the task uses the callback made by
            // this call even if a later prepare call replaces the field.
            val callback = CameraCallback(listener, this)
            this.iPrepareCamera = callback
            // AsyncTask.execute uses the default serial executor, so prepare tasks from all
            // overloads run one at a time in submission order.
            AsyncTask.execute {
                val owner = unicoCheck
                try {
                    // The capture entry point is resolved reflectively once and cached
                    var method = CaptureReflection.methodCache[-1626354515]
                    // On a cache miss the class and method are resolved and stored. Later calls
                    // with the same key go straight to invoke.
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        // getMethod matches only a public method with exactly these parameter
                        // types. The flag is the boxed java.lang.Boolean, so a method with a
                        // primitive boolean parameter would not be found.
                        method = (CaptureReflection.resolveClass(
                            498 - KeyEvent.keyCodeFromString(""),
                            53 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 61180).toChar()
                        ) as Class<*>).getMethod(
                            "onSystemClosedCameraTimeoutSession",
                            AcessoBioConfigDataSource::class.java,
                            PrepareCameraCallback::class.java,
                            Boolean::class.javaObjectType
                        )
                        // This key is shared with the data-source overloads of prepareSelfieCamera
                        // and prepareDocumentCamera, so whichever of them runs first fills the
                        // entry for the others.
                        CaptureReflection.methodCache[-1626354515] = method
                    }
                    (method as Method).invoke(owner, dataSource, callback, true)
                } catch (e: Throwable) {
                    // Method.invoke wraps anything thrown by the target in
                    // InvocationTargetException, and this line rethrows the original cause
                    // instead. The throw happens on the background thread, and no listener method
                    // is called for it here.
                    throw e.cause ?: e
                }
            }
        }

    /**
     * Selfie preparation keyed by biometryCode invokes the String signature with the flag set to
     * true.
     */
    override fun prepareSelfieCamera(biometryCode: String, listener: SelfieCameraListener) =
        run {
            val callback = SelfieCameraCallback(listener, this)
            this.iPrepareCamera = callback
            AsyncTask.execute {
                val owner = unicoCheck
                try {
                    // The capture entry point is resolved reflectively once and cached
                    var method = CaptureReflection.methodCache[-324010653]
                    if (method == null) {
                        method = (CaptureReflection.resolveClass(
                            KeyEvent.keyCodeFromString("") + 498,
                            (ViewConfiguration.getEdgeSlop() shr 16) + 53,
                            (View.getDefaultSize(0, 0) + 61179).toChar()
                        ) as Class<*>).getMethod(
                            "onSystemClosedCameraTimeoutSession",
                            String::class.java,
                            PrepareCameraCallback::class.java,
                            Boolean::class.javaObjectType
                        )
                        // This entry is also read and written by the documentId overload of
                        // prepareDocumentCamera.
                        CaptureReflection.methodCache[-324010653] = method
                    }
                    (method as Method).invoke(owner, biometryCode, callback, true)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

    /**
     * Selfie preparation from a data source uses the same cache key and signature as
     * prepareCamera, and also passes true.
     */
    override fun prepareSelfieCamera(dataSource: AcessoBioConfigDataSource, listener: SelfieCameraListener) =
        run {
            val callback = SelfieSessionCallback(listener, this)
            this.iPrepareCamera = callback
            AsyncTask.execute {
                val owner = unicoCheck
                try {
                    // The capture entry point is resolved reflectively once and cached
                    var method = CaptureReflection.methodCache[-1626354515]
                    if (method == null) {
                        method = (CaptureReflection.resolveClass(
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 498,
                            52 - ExpandableListView.getPackedPositionChild(0L),
                            (61179 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                        ) as Class<*>).getMethod(
                            "onSystemClosedCameraTimeoutSession",
                            AcessoBioConfigDataSource::class.java,
                            PrepareCameraCallback::class.java,
                            Boolean::class.javaObjectType
                        )
                        CaptureReflection.methodCache[-1626354515] = method
                    }
                    (method as Method).invoke(owner, dataSource, callback, true)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

    /**
     * Document preparation by documentId shares the String signature with the biometryCode selfie
     * overload. Unlike the selfie overloads, it passes false as the flag.
     */
    override fun prepareDocumentCamera(
        documentId: String,
        listener: DocumentCameraListener
    ) = run {
        val callback = DocumentCameraCallback(listener, this)
        this.iPrepareCamera = callback
        AsyncTask.execute {
            val owner = unicoCheck
            try {
                // The capture entry point is resolved reflectively once and cached
                var method = CaptureReflection.methodCache[-324010653]
                if (method == null) {
                    method = (CaptureReflection.resolveClass(
                        497 - KeyEvent.getModifierMetaStateMask().toByte(),
                        53 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        (TextUtils.indexOf("", "", 0) + 61179).toChar()
                    ) as Class<*>).getMethod(
                        "onSystemClosedCameraTimeoutSession",
                        String::class.java,
                        PrepareCameraCallback::class.java,
                        Boolean::class.javaObjectType
                    )
                    CaptureReflection.methodCache[-324010653] = method
                }
                (method as Method).invoke(owner, documentId, callback, false)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * Document preparation from a data source reports through CameraSessionCallback rather than
     * DocumentCameraCallback. It invokes the data-source signature with false.
     */
    override fun prepareDocumentCamera(
        dataSource: AcessoBioConfigDataSource,
        listener: DocumentCameraListener
    ) = run {
        val callback = CameraSessionCallback(listener, this)
        this.iPrepareCamera = callback
        AsyncTask.execute {
            val owner = unicoCheck
            try {
                // The capture entry point is resolved reflectively once and cached
                var method = CaptureReflection.methodCache[-1626354515]
                if (method == null) {
                    val gravity = Gravity.getAbsoluteGravity(0, 0) + 498
                    val firstNanos = SystemClock.elapsedRealtimeNanos()
                    val secondNanos = SystemClock.elapsedRealtimeNanos()
                    method = (CaptureReflection.resolveClass(
                        gravity,
                        (if (firstNanos < 0L) -1 else if (firstNanos == 0L) 0 else 1) + 52,
                        (61180 - (if (secondNanos < 0L) -1 else if (secondNanos == 0L) 0 else 1)).toChar()
                    ) as Class<*>).getMethod(
                        "onSystemClosedCameraTimeoutSession",
                        AcessoBioConfigDataSource::class.java,
                        PrepareCameraCallback::class.java,
                        Boolean::class.javaObjectType
                    )
                    CaptureReflection.methodCache[-1626354515] = method
                }
                (method as Method).invoke(owner, dataSource, callback, false)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
