/*
 * Supplies the CaptureApi instance for the client's lazy property by querying the service locator,
 * and throws NotImplementedError with a built message when none is registered. The message suffix
 * comes from decrypt, which makes two passes over the input characters: the first maps each
 * character through a reflectively loaded method and masks the result with the seed, and the
 * second turns the masked values back into characters. Each reflected method is looked up once and
 * kept in ClassProvider.methodCache under a fixed integer key.
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

import java.lang.reflect.Method

import kotlin.NotImplementedError
import kotlin.jvm.internal.Reflection

internal object CaptureApiResolver : () -> Any? {
    /**
     * Stays 0 until initSeed runs in the init block, and decrypt's masking depends on it being set
     * first.
     */
    private var seed = 0L

    init {
        initSeed()
    }

    /**
     * Implementing the function type lets this object be passed directly to lazy() as the
     * initializer.
     */
    override fun invoke(): Any? = resolve()

    // Looks up the registered CaptureApi; a missing registration is reported as not implemented.
    private fun resolve(): CaptureApi {
        val instance = ServiceLocator.getOrNull(Reflection.getOrCreateKotlinClass(CaptureApi::class.java))
        if (instance == null) {
            val simpleName = Reflection.getOrCreateKotlinClass(CaptureApi::class.java).simpleName
            // The message is the class's simple name followed by the decoded suffix, and intern
            // returns the pooled copy of that string.
            throw NotImplementedError(simpleName + decrypt("", (ViewConfiguration.getTouchSlop() shr 8) + 1637).intern())
        }
        return instance as CaptureApi
    }

    // Decodes an obfuscated string with helper methods taken from a runtime-provided class.
    private fun decrypt(s: String, key: Int): String {
        val chars = s.toCharArray()
        // The state carries the key and the current index that the reflected helpers share, and it
        // is passed to them as both object arguments.
        val state = CipherState()
        state.key = key
        val length = chars.size
        val values = LongArray(length)
        state.index = 0
        // Nothing in this method changes state.index inside the loop, so the loop ends only when
        // the second reflected helper advances it.
        while (state.index < chars.size) {
            // The index is captured before the helpers run because the second helper may change
            // state.index.
            val i = state.index
            val c = chars[state.index]
            val value = try {
                var method = ClassProvider.methodCache.get(-724352210)
                if (method == null) {
                    method = (ClassProvider.classFor(
                        551 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        TextUtils.indexOf("", "") + 61,
                        (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    ClassProvider.methodCache.put(-724352210, method)
                }
                (method as Method).invoke(null, c.code, state, state) as Long
            } catch (e: Throwable) {
                // This unwraps the reflective wrapper so the helper's own exception propagates,
                // and any other failure is rethrown unchanged.
                throw e.cause ?: e
            }
            values[i] = value xor (seed xor 0x4f618b939ff86a97L)
            try {
                var method = ClassProvider.methodCache.get(-1439056298)
                if (method == null) {
                    method = (ClassProvider.classFor(
                        550 - MotionEvent.axisFromString(""),
                        61 - (ViewConfiguration.getTapTimeout() shr 16),
                        Gravity.getAbsoluteGravity(0, 0).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ClassProvider.methodCache.put(-1439056298, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        val result = CharArray(length)
        // The index is reset so the second pass starts over at the first value.
        state.index = 0
        while (state.index < chars.size) {
            // toInt followed by toChar keeps only the low 16 bits of each masked value.
            result[state.index] = values[state.index].toInt().toChar()
            try {
                // This uses the same cache key as the first pass, so both loops share one cached
                // Method.
                var method = ClassProvider.methodCache.get(-1439056298)
                if (method == null) {
                    val pointLength = PointF.length(0.0f, 0.0f)
                    method = (ClassProvider.classFor(
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 551,
                        61 - (KeyEvent.getMaxKeyCode() shr 16),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ClassProvider.methodCache.put(-1439056298, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(result)
    }

    @JvmStatic
    private fun initSeed() {
        seed = -6865834726791739329L
    }
}
