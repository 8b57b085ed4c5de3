/*
 * Builds a capture camera through a fluent builder that forwards each setting to a lifecycle
 * owner. Every constructor sets that owner, either from the value passed in or from
 * UnicoCheckLoader.load(), and seeds a default theme. Each setter except setTheme calls a method
 * on the owner at once through reflection, caches the resolved Method in ClassResolver.cache under
 * a fixed key, and returns the builder for chaining. setTheme only stores the theme. build hands
 * that theme to the owner, notifies SessionTracker and wraps the owner in UnicoCheckCameraImpl.
 */
package com.privora.acessobio_android.onboarding

import android.content.Context
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.lifecycle.LifecycleOwner

import com.privora.acessobio_android.AcessoBioListener
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCamera
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraImpl
import com.privora.acessobio_android.onboarding.types.OriginType

import io.unico.sdk.capture.ClassResolver
import io.unico.sdk.capture.ErrorBio
import io.unico.sdk.capture.ErrorMessages
import io.unico.sdk.capture.OriginTypeMapper
import io.unico.sdk.capture.SdkException
import io.unico.sdk.capture.SessionTracker

import java.lang.reflect.Method

import kotlin.math.sign

class AcessoBio: IAcessoBioBuilder {
    /**
     * Every constructor sets this and nothing in this class reassigns it, which is what build
     * relies on when it dereferences it with !!.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Starts as an ErrorBio cast to the theme type. setTheme may replace it, even with null, but
     * build requires it to be non-null.
     */
    private var iAcessoBioTheme: IAcessoBioTheme? = null

    /**
     * The context itself serves as the listener, so it must implement AcessoBioListener. Otherwise
     * an SdkException is thrown before any loader work runs.
     */
    constructor(context: Context) {
        iAcessoBioTheme = ErrorBio() as IAcessoBioTheme
        lifecycleOwner = if (context is AcessoBioListener) {
            UnicoCheckLoader(context, context).load()
        } else {
            throw SdkException(ErrorMessages.instance.listenerRequired())
        }
    }

    /**
     * The listener can be a separate object from the context. Both go to the loader, whose load()
     * builds the owner.
     */
    constructor(context: Context, listener: AcessoBioListener) {
        iAcessoBioTheme = ErrorBio() as IAcessoBioTheme
        lifecycleOwner = UnicoCheckLoader(context, listener).load()
    }

    /**
     * Takes a ready owner and skips the loader, so no library registration or dependency graph is
     * built on this path.
     */
    constructor(lifecycleOwner: LifecycleOwner) {
        iAcessoBioTheme = ErrorBio() as IAcessoBioTheme
        this.lifecycleOwner = lifecycleOwner
    }

    override fun setSmartFrame(smartFrame: Boolean): IAcessoBioBuilder {
        val owner = lifecycleOwner
        if (owner != null) {
            try {
                val args = arrayOf<Any?>(smartFrame)
                // The owner's method is resolved reflectively once and cached
                var method = ClassResolver.cache[-794271421]
                // On the first call for this key, three computed values resolve the class and the
                // named method is looked up with a primitive boolean parameter. Later calls reuse
                // the cached Method, so this computation runs only on a cache miss.
                if (method == null) {
                    val first = 498 - (ViewConfiguration.getEdgeSlop() shr 16)
                    val second = Gravity.getAbsoluteGravity(0, 0) + 53
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    method = (ClassResolver.resolve(first, second,
                        (61180 - globalActionKeyTimeout.sign).toChar()) as Class<*>)
                        .getMethod("onSystemClosedCameraTimeoutSession", java.lang.Boolean.TYPE)
                    ClassResolver.cache[-794271421] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown by the target in InvocationTargetException.
                // Rethrowing its cause lets callers see the owner's own exception, and a throwable
                // with no cause propagates unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Returning this lets calls chain, as in
        // setSmartFrame(true).setAutoCapture(false).build().
        return this
    }

    /**
     * Unlike the other setters, this does not touch the owner. The stored theme is applied only
     * when build runs, so a theme set after build has no effect on the camera already returned.
     */
    override fun setTheme(iAcessoBioTheme: IAcessoBioTheme?): IAcessoBioBuilder {
        this.iAcessoBioTheme = iAcessoBioTheme
        return this
    }

    override fun setOrigin(originType: OriginType, message: String): IAcessoBioBuilder {
        val owner = lifecycleOwner
        if (owner != null) {
            try {
                // The arguments are in declared order to match the OriginType and String parameter
                // types of the method looked up below.
                val args = arrayOf<Any?>(originType, message)
                // The owner's method is resolved reflectively once and cached
                var method = ClassResolver.cache[-1718966704]
                if (method == null) {
                    val first = 497 - ExpandableListView.getPackedPositionChild(0L)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (ClassResolver.resolve(first,
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 52,
                        ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 61178).toChar()) as Class<*>)
                        .getMethod("AcessoBioListener", OriginType::class.java, String::class.java)
                    ClassResolver.cache[-1718966704] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Reached only when the reflective call did not throw. The origin is mapped to the
        // tracker's own type and recorded with the same message.
        SessionTracker.setOrigin(OriginTypeMapper.map(originType), message)
        return this
    }

    override fun setAutoCapture(autoCapture: Boolean): IAcessoBioBuilder {
        val owner = lifecycleOwner
        if (owner != null) {
            try {
                val args = arrayOf<Any?>(autoCapture)
                // The owner's method is resolved reflectively once and cached
                var method = ClassResolver.cache[-1964341803]
                if (method == null) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    // Same resolve-and-cache pattern as setSmartFrame, but under its own cache key
                    // and with the method looked up for a boolean parameter.
                    method = (ClassResolver.resolve(499 - elapsedRealtimeNanos.sign,
                        53 - TextUtils.getCapsMode("", 0, 0),
                        (61179 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()) as Class<*>)
                        .getMethod("AcessoBioListener", java.lang.Boolean.TYPE)
                    ClassResolver.cache[-1964341803] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        return this
    }

    override fun setTimeoutSession(timeoutInDouble: Double): IAcessoBioBuilder {
        val owner = lifecycleOwner
        if (owner != null) {
            try {
                // The Double is boxed into the argument array, and Method.invoke unboxes it for
                // the primitive double parameter.
                val args = arrayOf<Any?>(timeoutInDouble)
                // The owner's method is resolved reflectively once and cached
                var method = ClassResolver.cache[-450853702]
                if (method == null) {
                    val first = (android.os.Process.myPid() shr 22) + 498
                    val second = 101 - AndroidCharacter.getMirror('0').code
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    method = (ClassResolver.resolve(first, second,
                        (61180 - elapsedRealtimeNanos.sign).toChar()) as Class<*>)
                        .getMethod("onErrorAcessoBio", java.lang.Double.TYPE)
                    ClassResolver.cache[-450853702] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        return this
    }

    override fun build(): UnicoCheckCamera {
        val owner = lifecycleOwner
        if (owner != null) {
            // The theme is read before the try, so a null theme fails with NullPointerException
            // before any reflective lookup happens.
            val theme = iAcessoBioTheme!!
            try {
                val args = arrayOf<Any?>(theme)
                // The owner's method is resolved reflectively once and cached
                var method = ClassResolver.cache[-3849610]
                if (method == null) {
                    val first = 498 - View.MeasureSpec.getMode(0)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    method = (ClassResolver.resolve(first,
                        uptimeMillis.sign + 52,
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 61179).toChar()) as Class<*>)
                        .getMethod("onUserClosedCameraManually", IAcessoBioTheme::class.java)
                    ClassResolver.cache[-3849610] = method
                }
                (method as Method).invoke(owner, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        // Runs only after the owner has accepted the theme. If that call throws, the session is
        // not marked as built and no camera is returned.
        SessionTracker.onBuild()
        // The camera wraps the same owner that the setters configured, so every earlier setting
        // carries over to it.
        return UnicoCheckCameraImpl(
            lifecycleOwner!!
        )
    }
}
