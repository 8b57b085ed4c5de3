/*
 * Produces time-based one-time codes. A Builder records the wall-clock time when it is created and
 * a period in seconds, and build hands both to a TimeBasedCodeGenerator. generate divides that
 * time into periods and passes the counter to OtpGenerator. The time is fixed when the builder is
 * made, so every generate call on the result uses the same window. Builder methods also update
 * guard counters held in the shared companion, whose init prepares the table that decode uses for
 * withPeriod's error message.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

/**
 * timeoutMillis receives the Builder's epoch timestamp in milliseconds, not a duration, and is the
 * numerator in counterFor.
 */
class TimeBasedCodeGenerator(
    builder: TimeBasedCodeGenerator.Builder,
    private val timeoutMillis: Long
) : OtpGenerator(builder) {

    /**
     * Copied from the builder at construction, so later withPeriod calls on that builder leave
     * this generator unchanged.
     */
    private var periodSeconds = builder.period()

    fun generate(): String {
        return super.generate(counterFor(periodSeconds))
    }

    private fun counterFor(seconds: Int): Long {
        // Integer division counts whole periods since the epoch. With timeoutMillis 95000 and 30
        // seconds, 95000 / 30000 gives counter 3, and any time from 90000 to 119999 gives the same
        // counter. withPeriod rejects values below 1, so the divisor is never zero.
        return this.timeoutMillis / TimeUnit.SECONDS.toMillis(seconds.toLong())
    }

    class Builder private constructor(
        private val timestampMillis: Long
    ) : OtpGenerator.Builder<TimeBasedCodeGenerator, TimeBasedCodeGenerator.Builder>() {

        /**
         * Stays 30 unless withPeriod is given a value of at least 1.
         */
        private var periodSeconds: Int = 30

        /**
         * Only this constructor is public, so the timestamp is always System.currentTimeMillis()
         * at the moment the builder is created.
         */
        constructor() : this(System.currentTimeMillis())

        /**
         * Returns this builder for the fluent API of OtpGenerator.Builder, advancing the shared
         * guard counters before and after fetching it.
         */
        override fun self(): TimeBasedCodeGenerator.Builder {
            val entry = guardState + 19
            guardSeed = entry % 128
            val result: TimeBasedCodeGenerator.Builder
            if (entry % 2 != 0) {
                result = selfReference()
            } else {
                result = selfReference()
                (null as Any?)!!.hashCode()
            }
            val exit = guardState + 41
            guardSeed = exit % 128
            if (exit % 2 != 0) {
                return result
            }
            (null as Array<Any?>?)!!.size
            return result
        }

        /**
         * Returns this; on the way it derives guardState from guardSeed, which the parity checks
         * in the other Builder methods then read.
         */
        private fun selfReference(): TimeBasedCodeGenerator.Builder {
            val seed = guardSeed
            guardState = (seed + 5) % 128
            val exit = seed + 29
            guardState = exit % 128
            if (exit % 2 == 0) {
                return this
            }
            68 / 0
            return this
        }

        /**
         * Reads the configured period; the generator's constructor calls this to copy it.
         */
        fun period(): Int {
            val entry = guardSeed + 45
            guardState = entry % 128
            val period = this.periodSeconds
            if (entry % 2 != 0) {
                42 / 0
            }
            return period
        }

        fun withPeriod(seconds: Int): TimeBasedCodeGenerator.Builder {
            var state = guardState
            val entry = state + 121
            guardSeed = entry % 128
            // A period of one second or more is stored and the builder returned for chaining, so
            // withPeriod(60) followed by build gives 60-second windows.
            if (seconds >= 1) {
                this.periodSeconds = seconds
                state += 101
                guardSeed = state % 128
                return this
            }
            // Zero and negative periods end here. The offset, length and key for decode are
            // computed from platform calls, and the decoded text becomes the
            // IllegalArgumentException message.
            val offset = ViewConfiguration.getMaximumFlingVelocity() shr 16
            val length = 80 - AndroidCharacter.getMirror('0').code
            val maxVolume = AudioTrack.getMaxVolume()
            val key = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 35475).toChar()
            val out = arrayOfNulls<Any>(1)
            decode(offset, length, key, out)
            val message = (out[0] as String).intern()
            throw IllegalArgumentException(message.toString())
        }

        fun build(): TimeBasedCodeGenerator {
            // The builder's creation timestamp is passed in, not the time of build.
            val generator = TimeBasedCodeGenerator(this, this.timestampMillis)
            val exit = guardSeed + 9
            guardState = exit % 128
            return generator
        }

        companion object {
            // Opaque-predicate counters; an unexpected parity leads to a deliberate exception.
            private var decodeGuardState = 0
            private var decodeGuardSeed = 1
            /**
             * Set by initStringTable. decode reads entries at offset plus index, so offset +
             * length must stay within its size or an ArrayIndexOutOfBoundsException is thrown.
             */
            private lateinit var encodedChars: CharArray
            /**
             * Passed to the second reflective call in decode for every character; set only by
             * initStringTable.
             */
            private var decodeKey: Long = 0L
            private var guardSeed = 1
            private var guardState = 0

            init {
                // Runs before any other companion member is used, so decode never reads an
                // uninitialized lateinit table.
                initStringTable()
                val entry = guardSeed + 7
                guardState = entry % 128
                if (entry % 2 != 0) {
                    99 / 0
                }
            }

            @JvmStatic
            internal fun initStringTable() {
                encodedChars = charArrayOf()
                decodeKey = -3862018317137195031L
            }

            // Decodes a string from the encoded table through reflectively loaded helpers.
            @JvmStatic
            private fun decode(offset: Int, length: Int, key: Char, out: Array<Any?>) {
                // The index lives in an IndexHolder object so a reflective helper can advance it.
                // Neither loop increments it directly, so each loop ends only when that helper
                // changes cursor.index.
                val cursor = IndexHolder()
                // Holds one Long per output character, filled in the first pass and narrowed to
                // chars in the second.
                val decoded = LongArray(length)
                cursor.index = 0
                val entry = decodeGuardSeed + 69
                decodeGuardState = entry % 128
                while (cursor.index < length) {
                    val position = cursor.index
                    val encodedChar = encodedChars[offset + cursor.index]
                    val charValue = try {
                        // The first call turns the encoded character's code into a Long.
                        val args = arrayOf<Any?>(encodedChar.code)
                        // Each reflective Method is looked up once and cached in
                        // ReflectionCache.methods under a fixed integer key. Later characters
                        // reuse the cached method.
                        var method = ReflectionCache.methods.get(-343523459)
                        if (method == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            method = (ReflectionCache.loadClass(
                                (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 264,
                                View.getDefaultSize(0, 0) + 105,
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-343523459, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException, so the cause is rethrown to surface the
                        // helper's own exception. Exceptions without a cause, such as a failed
                        // lookup, are rethrown unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val index = cursor.index.toLong()
                    val tableKey = decodeKey
                    val mixed = try {
                        // Arguments are the char value, the position, decodeKey and the caller's
                        // key, in the order of the long, long, long, int signature looked up
                        // below.
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = tableKey
                        args[1] = index
                        args[0] = charValue
                        var method = ReflectionCache.methods.get(-1299655986)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.getOffsetAfter("", 0) + 551,
                                61 - Color.green(0),
                                (-16777216 - Color.rgb(0, 0, 0)).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methods.put(-1299655986, method)
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Stored at the position read before the calls, since the third call below is
                    // what moves the cursor.
                    decoded[position] = mixed
                    try {
                        // The cursor is passed as both arguments; this call is the only place the
                        // first loop's index can change.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = ReflectionCache.methods.get(-123777140)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                AndroidCharacter.getMirror('0').code + 217,
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 105,
                                (48 - AndroidCharacter.getMirror('0').code).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-123777140, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                val chars = CharArray(length)
                // Reset so the second pass walks the same positions from zero.
                cursor.index = 0
                while (cursor.index < length) {
                    val loopEntry = decodeGuardState + 67
                    decodeGuardSeed = loopEntry % 128
                    // Both branches store the character and advance the cursor through the helper
                    // cached under the same key as in the first pass.
                    if (loopEntry % 2 == 0) {
                        // toInt().toChar() keeps the low 16 bits of each Long, so 65L becomes 'A'.
                        chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            // The same key as in the first pass, so the lookup below runs only
                            // when nothing is cached under it.
                            var method = ReflectionCache.methods.get(-123777140)
                            if (method == null) {
                                val pointLength = PointF.length(0.0f, 0.0f)
                                method = (ReflectionCache.loadClass(
                                    265 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    TextUtils.indexOf("", "") + 105,
                                    KeyEvent.keyCodeFromString("").toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(-123777140, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        (null as Any?)!!.hashCode()
                    } else {
                        // Same narrowing as the other branch: the low 16 bits of the Long become
                        // the character.
                        chars[cursor.index] = decoded[cursor.index].toInt().toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            var method = ReflectionCache.methods.get(-123777140)
                            if (method == null) {
                                // The class lookup here is computed from different platform calls
                                // than in the other branch, but the method is cached under the
                                // same key.
                                val classIndex = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 265
                                val elapsedCpuTime = Process.getElapsedCpuTime()
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = (ReflectionCache.loadClass(
                                    classIndex,
                                    106 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(-123777140, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }
                    // The guard counters are updated once per character, after it is stored.
                    val loopExit = decodeGuardState + 45
                    decodeGuardSeed = loopExit % 128
                }
                // The result comes back through out[0] rather than a return value; withPeriod
                // reads it, interns it and uses it as the exception message.
                out[0] = String(chars)
            }
        }
    }
}
