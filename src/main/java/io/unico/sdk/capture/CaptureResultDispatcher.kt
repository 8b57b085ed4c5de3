/*
 * Delivers capture outcomes to the host app. Setup success and failure go straight to a
 * PrepareCameraCallback. Results and status codes go by reflection to methods on a LifecycleOwner.
 * Each reflective call first reads ReflectionSupport.methodCache under an integer key. On a miss
 * it resolves a class through ReflectionSupport.resolveClass, finds a public method by name and
 * parameter types, and stores it back. The cache is shared state: several status branches read and
 * write the same key, so the first branch to run fills the entry that its siblings then reuse.
 * Failures from lookup or from the callback itself are rethrown with any wrapping cause removed.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.LifecycleOwner
import com.privora.acessobio_android.services.dto.Error
import com.privora.acessobio_android.services.dto.ErrorBio
import java.lang.reflect.Method

object CaptureResultDispatcher {

    /**
     * Signals setup success to the callback directly, with no reflection and no cache access.
     */
    @JvmStatic
    fun dispatchSuccess(interaction: PrepareCameraCallback) {
        interaction.onSuccess()
    }

    /**
     * Turns the CaptureError into an Error DTO built from its code and description, so the
     * callback receives that DTO and not the CaptureError itself.
     */
    @JvmStatic
    fun dispatchError(interaction: PrepareCameraCallback, error: CaptureError) {
        interaction.onError(Error(error.getCode(), error.getDescription()))
    }

    // The owner's callbacks are looked up by reflection; the resolved methods are cached by key.
    @JvmStatic
    fun dispatchResult(owner: LifecycleOwner, intent: ResultCamera) {
        val camera = intent as ResultCamera
        // The cache read, the class resolution, the method lookup and the invoke all sit inside
        // this try, so every failure leaves through the same rethrow below.
        try {
            // Key 1875360632 is used only by dispatchResult in this file. The entry is held as
            // Any? and cast to Method only at the call site.
            var method: Any? = ReflectionSupport.methodCache[1875360632]
            // Only a miss reaches resolveClass and getMethod. Once the entry is stored, later
            // calls go straight to invoke.
            if (method == null) {
                // The three arguments to resolveClass are computed from platform calls. The result
                // is cast to Class<*>, and a different type throws ClassCastException. getMethod
                // only sees public methods, inherited ones included, and needs exactly one
                // ResultCamera parameter, or it throws NoSuchMethodException. The owner must be an
                // instance of the resolved class, or invoke throws IllegalArgumentException.
                method = (ReflectionSupport.resolveClass(
                    ((Process.getThreadPriority(0) + 20) shr 6) + 498,
                    53 - Color.red(0),
                    (ExpandableListView.getPackedPositionGroup(0L) + 61179).toChar()
                ) as Class<*>).getMethod("onUserClosedCameraManually", ResultCamera::class.java)
                // The entry is stored only after a successful lookup. A failed lookup leaves the
                // key empty, so the next call tries again.
                ReflectionSupport.methodCache[1875360632] = method
            }
            (method as Method).invoke(owner, camera)
        } catch (e: Throwable) {
            // Method.invoke wraps any exception from the callback in InvocationTargetException, so
            // rethrowing e.cause hands the caller the callback's own exception. A throwable with
            // no cause, such as a lookup failure, is rethrown as it is. Any throwable that does
            // carry a cause is replaced by that cause.
            throw e.cause ?: e
        }
    }

    // Forwards a capture status code to the matching callback on the owner.
    @JvmStatic
    fun dispatchStatus(owner: LifecycleOwner, status: Int) {
        // Status groups: 8–11 and 20–21 call the one-parameter onUserClosedCameraManually under
        // key -973755407. 30–38 call the one-parameter AcessoBioListener under key 960655909.
        // 40–42 and 70 call the zero-parameter AcessoBioListener under key -479007861. 50 calls
        // onErrorAcessoBio, and 61 calls the zero-parameter onUserClosedCameraManually. Each value
        // appears in only one branch, so the order of the branches does not change which one runs.
        when (status) {
            // Status 20 sends an ErrorBio made from the STATUS_20 code and description.
            20 -> {
                // The payload is built before the try, so its construction is not covered by the
                // rethrow below.
                val bio = ErrorBio(CaptureError.STATUS_20.getCode(), CaptureError.STATUS_20.getDescription())
                try {
                    // Key -973755407 is shared with statuses 21, 8, 9, 10 and 11. Whichever of
                    // these six runs first stores the Method that all of them then invoke.
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        // Because the entry is shared, the resolveClass arguments here are
                        // evaluated only when status 20 is the first of its group to run.
                        method = (ReflectionSupport.resolveClass(
                            499 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            54 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                            (61179 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        // The Method stored here is reused without checks by the five sibling
                        // statuses. All six branches must therefore resolve to the same class and
                        // the same ErrorBio signature.
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    // This is the same unwrap as in dispatchResult: the callback's own exception,
                    // or the lookup failure, reaches the caller.
                    throw e.cause ?: e
                }
            }

            // Status 21 follows the same path as 20 and differs only in carrying the STATUS_21
            // code and description.
            21 -> {
                val bio = ErrorBio(CaptureError.STATUS_21.getCode(), CaptureError.STATUS_21.getDescription())
                try {
                    // For example, if status 20 was dispatched earlier, this read hits, and status
                    // 21 goes straight to invoke without resolving anything.
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            498 - TextUtils.indexOf("", "", 0),
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 52,
                            (View.combineMeasuredStates(0, 0) + 61179).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 50 passes no payload and calls the zero-parameter onErrorAcessoBio.
            50 -> {
                try {
                    // Key 1925119004 belongs to this branch alone, so only status 50 ever fills
                    // it.
                    var method: Any? = ReflectionSupport.methodCache[1925119004]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            TypedValue.complexToFloat(0).compareTo(0.0f) + 498,
                            53 - Color.alpha(0),
                            (61179 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toChar()
                        ) as Class<*>).getMethod("onErrorAcessoBio")
                        // After this store, later status-50 dispatches skip resolution entirely.
                        ReflectionSupport.methodCache[1925119004] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 61 calls the zero-parameter overload of onUserClosedCameraManually. A lookup
            // with no parameter types matches only that overload, not the ErrorBio one.
            61 -> {
                try {
                    // This branch needs its own key, 1101411159, because it targets a different
                    // overload. Reading the -973755407 entry would give a one-parameter Method,
                    // and invoking it with no argument would throw IllegalArgumentException.
                    var method: Any? = ReflectionSupport.methodCache[1101411159]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            497 - TextUtils.lastIndexOf("", '0'),
                            52 - TextUtils.lastIndexOf("", '0'),
                            (61179 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually")
                        // This store fills only the zero-parameter entry. The ErrorBio overload
                        // stays cached separately under its own key.
                        ReflectionSupport.methodCache[1101411159] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 70 calls the zero-parameter AcessoBioListener with no payload, sharing its
            // cache entry with statuses 40, 41 and 42.
            70 -> {
                try {
                    // Key -479007861 holds the zero-parameter AcessoBioListener, and key 960655909
                    // holds the ErrorBio one. Keeping them apart stops a one-parameter Method from
                    // being invoked with no argument, or the reverse.
                    var method: Any? = ReflectionSupport.methodCache[-479007861]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            499 - AudioTrack.getMaxVolume().compareTo(0.0f),
                            53 - (Process.myPid() shr 22),
                            (61179 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener")
                        // If status 70 runs before 40–42, this is the store their later dispatches
                        // will hit.
                        ReflectionSupport.methodCache[-479007861] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 8 joins the onUserClosedCameraManually(ErrorBio) group and carries the
            // STATUS_8 code and description.
            8 -> {
                val bio = ErrorBio(CaptureError.STATUS_8.getCode(), CaptureError.STATUS_8.getDescription())
                try {
                    // The key is the same shared -973755407, so a Method stored by any of statuses
                    // 20, 21, 9, 10 or 11 is reused here.
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 499,
                            52 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                            (KeyEvent.getModifierMetaStateMask().toByte() + 61180).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 9 is handled like 8 but carries the STATUS_9 code and description.
            9 -> {
                val bio = ErrorBio(CaptureError.STATUS_9.getCode(), CaptureError.STATUS_9.getDescription())
                try {
                    // This is again the shared key, so the resolveClass arguments below matter
                    // only when status 9 is the first of its group to be dispatched.
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            TextUtils.indexOf("", "") + 498,
                            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 54,
                            (61178 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 10 is handled the same way, with the STATUS_10 code and description as the
            // payload.
            10 -> {
                val bio = ErrorBio(CaptureError.STATUS_10.getCode(), CaptureError.STATUS_10.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            499 - SystemClock.elapsedRealtime().compareTo(0L),
                            53 - (Process.myTid() shr 22),
                            (61179 - (ViewConfiguration.getTapTimeout() shr 16)).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 11 is the last member of the onUserClosedCameraManually(ErrorBio) group and
            // carries the STATUS_11 code and description.
            11 -> {
                val bio = ErrorBio(CaptureError.STATUS_11.getCode(), CaptureError.STATUS_11.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[-973755407]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            498 - Color.alpha(0),
                            54 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                            (61179 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                        ) as Class<*>).getMethod("onUserClosedCameraManually", ErrorBio::class.java)
                        // This store writes the same entry as statuses 8, 9, 10, 20 and 21, so
                        // after it those statuses skip lookup as well.
                        ReflectionSupport.methodCache[-973755407] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 30 starts the 30–38 group. Each member passes its own ErrorBio to the
            // one-parameter AcessoBioListener.
            30 -> {
                val bio = ErrorBio(CaptureError.STATUS_30.getCode(), CaptureError.STATUS_30.getDescription())
                try {
                    // Key 960655909 is shared by all nine statuses from 30 to 38. Only the first
                    // of them to run performs the lookup.
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            497 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 53,
                            (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 61179).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        // The Method stored here is reused by statuses 31–38 without checking that
                        // they would have resolved the same class.
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 31 carries the STATUS_31 code and description through the shared
            // AcessoBioListener(ErrorBio) entry.
            31 -> {
                val bio = ErrorBio(CaptureError.STATUS_31.getCode(), CaptureError.STATUS_31.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            ExpandableListView.getPackedPositionChild(0L) + 499,
                            54 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                            (61179 - View.resolveSizeAndState(0, 0, 0)).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 32 carries the STATUS_32 code and description and otherwise follows the
            // status 30 path.
            32 -> {
                val bio = ErrorBio(CaptureError.STATUS_32.getCode(), CaptureError.STATUS_32.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 498,
                            52 - TextUtils.indexOf("", '0', 0, 0),
                            (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 61178).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 33 carries the STATUS_33 code and description. A hit on key 960655909
            // bypasses the lookup below.
            33 -> {
                val bio = ErrorBio(CaptureError.STATUS_33.getCode(), CaptureError.STATUS_33.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            498 - Color.blue(0),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 53,
                            (61179 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 34 carries the STATUS_34 code and description to the same one-parameter
            // AcessoBioListener.
            34 -> {
                val bio = ErrorBio(CaptureError.STATUS_34.getCode(), CaptureError.STATUS_34.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            498 - TextUtils.indexOf("", "", 0),
                            View.combineMeasuredStates(0, 0) + 53,
                            (View.combineMeasuredStates(0, 0) + 61179).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 35 carries the STATUS_35 code and description. Only the payload differs from
            // its siblings.
            35 -> {
                val bio = ErrorBio(CaptureError.STATUS_35.getCode(), CaptureError.STATUS_35.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 498,
                            53 - TextUtils.getTrimmedLength(""),
                            (61179 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 36 carries the STATUS_36 code and description along the shared 30–38 path.
            36 -> {
                val bio = ErrorBio(CaptureError.STATUS_36.getCode(), CaptureError.STATUS_36.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            498 - View.MeasureSpec.getSize(0),
                            TextUtils.getTrimmedLength("") + 53,
                            (AudioTrack.getMaxVolume().compareTo(0.0f) + 61178).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 37 carries the STATUS_37 code and description to AcessoBioListener(ErrorBio).
            37 -> {
                val bio = ErrorBio(CaptureError.STATUS_37.getCode(), CaptureError.STATUS_37.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 498,
                            52 - MotionEvent.axisFromString(""),
                            (Color.red(0) + 61179).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 38 is the last member of the 30–38 group and carries the STATUS_38 code and
            // description.
            38 -> {
                val bio = ErrorBio(CaptureError.STATUS_38.getCode(), CaptureError.STATUS_38.getDescription())
                try {
                    var method: Any? = ReflectionSupport.methodCache[960655909]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            499 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                            54 - Process.getElapsedCpuTime().compareTo(0L),
                            (61179 - Color.green(0)).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener", ErrorBio::class.java)
                        ReflectionSupport.methodCache[960655909] = method
                    }
                    (method as Method).invoke(owner, bio)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 40 calls the zero-parameter AcessoBioListener with no payload, through the
            // same entry as statuses 41, 42 and 70.
            40 -> {
                try {
                    // A hit here can come from a Method stored by status 70, 41 or 42, whichever
                    // was dispatched first.
                    var method: Any? = ReflectionSupport.methodCache[-479007861]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            Color.alpha(0) + 498,
                            Color.red(0) + 53,
                            (61178 - TextUtils.indexOf("", '0')).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener")
                        ReflectionSupport.methodCache[-479007861] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 41 follows the same zero-argument path as 40, with nothing built before the
            // try.
            41 -> {
                try {
                    var method: Any? = ReflectionSupport.methodCache[-479007861]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            AndroidCharacter.getMirror('0').code + 450,
                            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 53,
                            (View.MeasureSpec.getSize(0) + 61179).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener")
                        ReflectionSupport.methodCache[-479007861] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Status 42 is the last listed case. Any status not matched above, such as 39, 43 or
            // 0, falls into the empty else and delivers nothing, without throwing and without
            // touching the cache.
            42 -> {
                try {
                    var method: Any? = ReflectionSupport.methodCache[-479007861]
                    if (method == null) {
                        method = (ReflectionSupport.resolveClass(
                            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 497,
                            52 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                            (TypedValue.complexToFloat(0).compareTo(0.0f) + 61179).toChar()
                        ) as Class<*>).getMethod("AcessoBioListener")
                        ReflectionSupport.methodCache[-479007861] = method
                    }
                    (method as Method).invoke(owner)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            else -> {}
        }
    }
}
