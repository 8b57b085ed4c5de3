/*
 * Records logging metadata through three injected use cases: setLogMetadata sets the platform,
 * then the origin, then the version, and returns true only when both origin and version succeed.
 * When no version text is supplied, decode builds a fallback string at runtime. It runs each input
 * character through helper methods that are looked up on a cache miss and kept in
 * ClassResolver.methodCache, with one DecodeState shared between all helper calls.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewConfiguration
import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.entities.PlatformTypes
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase
import java.lang.reflect.Method

internal class CameraXBaseActivity(private val originUseCase: SetLogOriginUseCase,
                                   private val versionUseCase: SetLogVersionUseCase,
                                   private val platformUseCase: SetLogPlataformUseCase) : LogMetadataSetter {

    /**
     * The platform call's result is ignored; a null or false result from the origin step
     * short-circuits, so the version is then not set.
     */
    override fun setLogMetadata(types: OriginTypes?, s: String?): Boolean {
        sendPlatform()
        return if (sendOrigin(types) == true)
            versionFor(s) == true
        else false
    }

    /**
     * A null origin falls back to OriginTypes.NATIVE.
     */
    private fun sendOrigin(types: OriginTypes?) = originUseCase.execute(types ?: OriginTypes.NATIVE)

    private fun sendPlatform() = platformUseCase.execute(PlatformTypes.ANDROID)

    /**
     * Null or empty text is replaced by the decoded fallback, interned before use; any other text
     * is passed through unchanged.
     */
    private fun versionFor(s: String?) = if (s.isNullOrEmpty()) {
        val decoded = arrayOfNulls<Any>(1)
        // The key combines a constant with a runtime ViewConfiguration value, so it is computed on
        // each call.
        decode("\uda03\ua332\u2855\ub198\u3eab", 31019 - (ViewConfiguration.getScrollBarSize() shr 8), decoded)
        versionUseCase.execute((decoded[0] as String).intern())
    } else versionUseCase.execute(s)

    companion object {
        // XORed with a second constant at each character to form the mask applied to every result
        // of helper r.
        private const val DECODE_MASK = -383465320966737760L

        // Decodes an obfuscated string through reflectively loaded helpers and stores the result in out[0].
        private fun decode(s: String, key: Int, out: Array<Any?>) {
            val chars = s.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // The loop body never increments state.index itself; whether it ends depends on helper
            // q advancing it.
            while (state.index < chars.size) {
                // The index is captured before the helpers run because they receive the state and
                // may move state.index.
                val i = state.index
                val c = chars[state.index]
                val value: Long
                try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = state
                    args[1] = state
                    args[0] = c.code
                    // The helper is resolved only on a cache miss; later characters and later
                    // calls reuse the cached Method.
                    var method: Any? = ClassResolver.methodCache.get(-724352210)
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ClassResolver.resolve(
                            552 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 60,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>)
                            .getMethod("r", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ClassResolver.methodCache.put(-724352210, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Unwraps the exception that Method.invoke wraps, so callers see the helper's
                    // own error; a throwable without a cause is rethrown as is.
                    throw e.cause ?: e
                }
                values[i] = value xor (DECODE_MASK xor 0x4f618b939ff86a97L)
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ClassResolver.methodCache.get(-1439056298)
                    if (method == null) {
                        method = (ClassResolver.resolve(
                            Gravity.getAbsoluteGravity(0, 0) + 551,
                            (Process.myPid() shr 22) + 61,
                            Color.red(0).toChar()
                        ) as Class<*>)
                            .getMethod("q", Any::class.java, Any::class.java)
                        // Stored under the same key the second loop reads, so that loop reuses
                        // this Method once it is cached.
                        ClassResolver.methodCache.put(-1439056298, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the low 16 bits of each long survive toInt().toChar(); for example, 0x10041
            // becomes 0x41, the character 'A'.
            val result = CharArray(length)
            // Reset because the first loop left state.index past the end; here too, only q
            // advances it.
            state.index = 0
            while (state.index < chars.size) {
                result[state.index] = values[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method: Any? = ClassResolver.methodCache.get(-1439056298)
                    if (method == null) {
                        method = (ClassResolver.resolve(
                            Color.rgb(0, 0, 0) + 16777767,
                            Process.getGidForName("") + 62,
                            (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        ) as Class<*>)
                            .getMethod("q", Any::class.java, Any::class.java)
                        ClassResolver.methodCache.put(-1439056298, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // versionFor casts this slot to String.
            out[0] = String(result)
        }
    }
}
