/*
 * Builds a JSON string from the collected log data, pairs it with a label decoded at run time, and
 * passes the pair as one Other entry to the log use case, returning that use case's result. The
 * decode walks a CipherState through the input twice: first it turns each character into a long
 * through a reflectively loaded method "r" and advances with method "q", then it converts those
 * longs to chars. Both reflected methods are stored in DynamicClassLoader.methodCache under fixed
 * integer keys and reused after the first lookup.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import io.unico.logger.domain.entities.Other
import io.unico.logger.domain.useCases.SetLogOthersUseCase

import java.lang.reflect.Method

import org.json.JSONObject

class OthersLogSender(
    private val setLogOthersUseCase: SetLogOthersUseCase,
    private val logDataProvider: LogDataProvider
) : CameraStatusProvider {
    override fun checkStatus(): Boolean? {
        val s = JSONObject(logDataProvider.collect()).toString()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The sign of the zoom timeout becomes -1, 0 or 1, so the key is 58565, 58566 or 58567; a
        // positive timeout, for example, gives 58567.
        val key = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 58566
        val out = arrayOfNulls<Any>(1)
        decrypt("\u3177\ud5b9\uf8e7\u9f2f\ua26d", key, out)
        // decrypt always stores a String in out[0], so the cast holds; the interned label is the
        // Other's first field and the JSON is its second.
        val returnValue = setLogOthersUseCase.execute(arrayListOf(Other((out[0] as String).intern(), s)))
        callCounter = (callCounterSeed + 87) % 128
        return returnValue
    }

    companion object {
        private val cipherKey: Long = -1696480417685415032L

        // Counters updated along the control flow; they do not affect any result.
        private var decryptCounter = 0
        private var decryptCounterSeed = 1
        private var callCounterSeed = 1
        private var callCounter = 0

        // Decodes an obfuscated string with the given key and stores the result in out[0].
        private fun decrypt(encrypted: String?, key: Int, out: Array<Any?>) {
            val chars: CharArray?
            if (encrypted != null) {
                chars = encrypted.toCharArray()
                decryptCounter = (decryptCounterSeed + 19) % 128
            } else {
                chars = null
            }
            // A null input makes chars null, so this line throws NullPointerException before any
            // decoding.
            val encryptedChars = chars!!
            val state = CipherState()
            state.key = key
            val length = encryptedChars.size
            val decoded = LongArray(length)
            // Neither loop increments state.index itself, so each ends only if the invoked "q"
            // method advances the index held in state.
            state.index = 0
            while (state.index < encryptedChars.size) {
                decryptCounterSeed = (decryptCounter + 107) % 128
                val index = state.index
                val c = encryptedChars[state.index]
                val value: Long
                try {
                    var method = DynamicClassLoader.methodCache[-724352210]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (DynamicClassLoader.loadClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 550,
                            61 - (ViewConfiguration.getScrollBarSize() shr 8),
                            (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                        ) as Class<*>).getMethod("r", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        DynamicClassLoader.methodCache[-724352210] = method
                    }
                    // The character code and the same state object are passed in, and the returned
                    // value is unboxed as a Long.
                    value = (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps the callee's exception, so the cause is rethrown to surface
                    // the original error.
                    throw e.cause ?: e
                }
                // Each long is XORed with a fixed mask derived from cipherKey before it is stored
                // at the position read above.
                decoded[index] = value xor (cipherKey xor 0x4f618b939ff86a97L)
                try {
                    var method = DynamicClassLoader.methodCache[-1439056298]
                    if (method == null) {
                        method = (DynamicClassLoader.loadClass(
                            Gravity.getAbsoluteGravity(0, 0) + 551,
                            61 - View.resolveSize(0, 0),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>).getMethod("q", Any::class.java, Any::class.java)
                        DynamicClassLoader.methodCache[-1439056298] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            // The second pass restarts at zero, and toInt().toChar() keeps only the low 16 bits of
            // each decoded long.
            state.index = 0
            while (state.index < encryptedChars.size) {
                result[state.index] = decoded[state.index].toInt().toChar()
                try {
                    var method = DynamicClassLoader.methodCache[-1439056298]
                    if (method == null) {
                        method = (DynamicClassLoader.loadClass(
                            (ViewConfiguration.getFadingEdgeLength() shr 16) + 551,
                            TextUtils.getTrimmedLength("") + 61,
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>).getMethod("q", Any::class.java, Any::class.java)
                        DynamicClassLoader.methodCache[-1439056298] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result has exactly one char per input char.
            out[0] = String(result)
        }
    }
}
