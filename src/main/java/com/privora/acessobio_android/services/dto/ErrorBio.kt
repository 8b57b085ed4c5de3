/*
 * Holds an error code and a description string and exposes them through getters, destructuring
 * components, copy, equals, hashCode and toString. Every one of these members also updates the
 * companion counters nextIndex and lastIndex, which are static and so shared by all instances and
 * threads. toString builds its text from the two fields plus two fragments that decodeChars
 * produces from slices of encodedChars. decodeChars reaches its helpers only through reflection,
 * and it caches each resolved Method in ReflectionRegistry.methodCache under a fixed integer key,
 * so the class is resolved only on the first lookup.
 */
package com.privora.acessobio_android.services.dto

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

import io.unico.sdk.capture.LoopCounter
import io.unico.sdk.capture.ReflectionRegistry

import java.lang.reflect.Method

/**
 * Both fields are private and read-only. Callers read them through code and description or through
 * destructuring.
 */
class ErrorBio(private val codeField: Int, private val descriptionField: String) {
    val code: Int
        get() {
            // Starting from the initial nextIndex of 1, i is 118, lastIndex becomes 118 and i is
            // even, so branch is 47 and codeField is returned.
            val i = nextIndex + 117
            lastIndex = i % 128
            var branch: Int
            if (i % 2 != 0) {
                branch = 70
            } else {
                branch = 47
            }
            if (branch != 70) {
                return codeField
            } else {
                try {
                    val size = (null as Array<Any?>?)!!.size
                    return codeField
                } catch (th: Throwable) {
                    throw th
                }
            }
        }

    val description: String
        get() {
            // lastIndex is read once here, and both later writes to nextIndex derive from this
            // copy.
            val index = lastIndex
            val i = index + 9
            nextIndex = i % 128
            val str = descriptionField
            // This second write overwrites the one made two lines above. With lastIndex at 118,
            // next is 119, nextIndex becomes 119, and the odd value returns str directly.
            val next = index + 1
            nextIndex = next % 128
            if (next % 2 != 0) {
                return str
            }
            try {
                val quotient = 43 / 0
                return str
            } catch (e: Throwable) {
                throw e
            }
        }

    /**
     * Lets callers write val (code, description) = error. With lastIndex at 0, nextIndex becomes
     * 83, then lastIndex becomes (83 + 53) % 128 = 8. The returned value does not depend on either
     * counter.
     */
    operator fun component1(): Int {
        val i = lastIndex + 83
        val step = i % 128
        nextIndex = step
        val value = codeField
        val next = step + 53
        lastIndex = next % 128
        return value
    }

    /**
     * Second destructuring component. It updates only nextIndex and returns descriptionField.
     */
    operator fun component2(): String {
        val i = lastIndex + 21
        nextIndex = i % 128
        if (i % 2 != 0) {
            return descriptionField
        }
        try {
            val quotient = 50 / 0
            return descriptionField
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Each parameter defaults to the current field, so copy(code = 5) keeps the description. The
     * counter is updated only after the new instance exists.
     */
    fun copy(code: Int = codeField, description: String = descriptionField): ErrorBio {
        val copy = ErrorBio(code, description)
        val i = nextIndex + 9
        lastIndex = i % 128
        return copy
    }

    override fun equals(obj: Any?): Boolean {
        // The expression is 0 only when obj is this same instance, so identical references return
        // true without comparing fields.
        if ((if (this === obj) 0 else 1) != 1) {
            return true
        }
        if (obj !is ErrorBio) {
            return false
        }
        val other = obj
        // A code mismatch returns false on both parity branches. The counter write has no effect
        // on the result.
        if (codeField != other.codeField) {
            val i = (lastIndex + 59) % 128
            nextIndex = i
            if (i % 2 == 0) {
                return false
            }
            return false
        } else if ((if (descriptionField != other.descriptionField) '&' else 'Z') != '&') {
            val i2 = (lastIndex + 55) % 128
            nextIndex = i2
            if (i2 % 2 == 0) {
                return true
            }
            return true
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        val i = (nextIndex + 39) % 128
        lastIndex = i
        val parity = i % 2
        // Uses the same two fields as equals, so equal objects hash alike. For code 2 and
        // description "a" the result is 2 * 31 + 97 = 159. Int overflow wraps silently.
        val hashCode = (codeField * 31) + descriptionField.hashCode()
        val next = (lastIndex + 7) % 128
        nextIndex = next
        // Both branches return the same hash, so the counter parity never changes the result.
        if (next % 2 != 0) {
            return hashCode
        } else {
            return hashCode
        }
    }

    override fun toString(): String {
        var fail = false
        // Android thread priorities lie in -20..19, so adding 20 gives 0..39 and shifting right by
        // 6 gives 0.
        val firstStart = (Process.getThreadPriority(0) + 20) shr 6
        val firstLength = 13 - MotionEvent.axisFromString("")
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // Each sign expression in this method maps a system value to -1, 0 or 1, so the start,
        // length and key stay within one of their literals.
        val firstKey = (25440 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar()
        val first = arrayOfNulls<Any>(1)
        decodeChars(firstStart, firstLength, firstKey, first)
        // intern returns the pooled canonical instance of the decoded fragment.
        val res = (first[0] as String).intern()
        val codeValue = codeField
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val secondStart = 15 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val secondLength = 15 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
        val secondKey = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
        val second = arrayOfNulls<Any>(1)
        decodeChars(secondStart, secondLength, secondKey, second)
        // The result is the first fragment, the code, the second fragment, the description and a
        // closing parenthesis.
        val str =
            res + codeValue + (second[0] as String).intern() + descriptionField + ")"
        // The counter update happens after the text is built and does not alter it.
        val i = nextIndex + 89
        lastIndex = i % 128
        if (i % 2 != 0) {
            fail = true
        }
        if (!fail) {
            return str
        }
        try {
            val hashCode = (null as Any?)!!.hashCode()
            return str
        } catch (e: Throwable) {
            throw e
        }
    }

    companion object {
        // Counters driving the parity checks in the accessors above.
        private var nextIndex = 1
        private var lastIndex = 0
        /**
         * cursorA and cursorB are touched only by decodeChars, and each feeds the other modulo
         * 128.
         */
        private var cursorA = 0
        private var cursorB = 1
        /**
         * 28 entries, read in slices by decodeChars. start plus length must not exceed this size.
         */
        private val encodedChars = charArrayOf(
            '\u43e3',
            '\u5b17',
            '\u7252',
            '\u0980',
            '\u20d8',
            '\u382b',
            '\ud75d',
            '\uee9c',
            '\u8596',
            '\u9d1e',
            '\ub457',
            '\u53a3',
            '\u6ae7',
            '\u027c',
            '\u20d5',
            '\u381a',
            '\u111b',
            '\u6ad5',
            '\u4386',
            '\u5b55',
            '\ub419',
            '\u8dc5',
            '\ue691',
            '\ufe56',
            '\ud70e',
            '\u30f7',
            '\u09b3',
            '\u6123'
        )
        /**
         * Passed unchanged as the second argument of the four-argument reflective call.
         */
        private val keyLong = 729854161739135034L

        // Decodes [length] chars of [encodedChars] starting at [start] through reflectively
        // resolved helpers and stores the resulting string in out[0].
        private fun decodeChars(start: Int, length: Int, key: Char, out: Array<Any?>) {
            // counter carries the loop index and is itself passed to the reflective call at the
            // end of each pass.
            val counter = LoopCounter()
            val values = LongArray(length)
            counter.index = 0
            while (true) {
                // The loop ends only once counter.index reaches length. No line here increments
                // it, and within the loop only the call that receives counter twice can change it.
                if ((if (counter.index < length) 0 else 1) != 0) {
                    break
                }
                // position is captured before any call that receives counter, so the slot written
                // at the end of the pass matches the char read below.
                val position = counter.index
                // Exceeding encodedChars here throws ArrayIndexOutOfBoundsException.
                val encoded = encodedChars[start + counter.index]
                val decoded: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    // On a cache miss the class is resolved and the Method is stored under the
                    // same key, so later iterations and calls skip resolveClass.
                    var method: Any? = ReflectionRegistry.methodCache.get(-343523459)
                    if (method == null) {
                        method = (ReflectionRegistry.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 266,
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 105,
                            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                        ) as Class<*>).getMethod("e", Int::class.javaPrimitiveType)
                        ReflectionRegistry.methodCache.put(-343523459, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException.
                    // Rethrowing its cause surfaces the original exception, and other failures are
                    // rethrown as they are.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val index = counter.index.toLong()
                // The argument order (decoded, keyLong, index, key code) matches the declared
                // parameter types long, long, long, int.
                val result: Long = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = keyLong
                    args[1] = index
                    args[0] = decoded
                    var method: Any? = ReflectionRegistry.methodCache.get(-1299655986)
                    if (method == null) {
                        val classId = 551 - Gravity.getAbsoluteGravity(0, 0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionRegistry.resolveClass(
                            classId,
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 60,
                            (TextUtils.indexOf("", '0') + 1).toChar()
                        ) as Class<*>).getMethod(
                            "h",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionRegistry.methodCache.put(-1299655986, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                values[position] = result
                // Uses the same cache key as the second loop, so whichever loop resolves the
                // method first serves the other.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    var method: Any? = ReflectionRegistry.methodCache.get(-123777140)
                    if (method == null) {
                        val classId = Color.blue(0) + 265
                        val variant = 105 - (KeyEvent.getMaxKeyCode() shr 16)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionRegistry.resolveClass(
                            classId,
                            variant,
                            (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>).getMethod("i", Any::class.java, Any::class.java)
                        ReflectionRegistry.methodCache.put(-123777140, method)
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
            // Second pass: each long is narrowed to Int and then to Char, which keeps its low 16
            // bits.
            val chars = CharArray(length)
            // The index must be reset, because the first loop left counter.index at length or
            // beyond.
            counter.index = 0
            val step = cursorA + 105
            cursorB = step % 128
            while ((if (counter.index < length) 0 else 1) == 0) {
                chars[counter.index] = values[counter.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = counter
                    args[0] = counter
                    var method: Any? = ReflectionRegistry.methodCache.get(-123777140)
                    if (method == null) {
                        method = (ReflectionRegistry.resolveClass(
                            265 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            105 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            (-1 - Process.getGidForName("")).toChar()
                        ) as Class<*>).getMethod("i", Any::class.java, Any::class.java)
                        ReflectionRegistry.methodCache.put(-123777140, method)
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
            // The string is built from the narrowed chars, one per element of values.
            val decodedString = String(chars)
            val next = cursorB + 11
            cursorA = next % 128
            // The result is returned through out[0], and callers cast it to String.
            out[0] = decodedString
        }
    }
}
