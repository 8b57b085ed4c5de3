/*
 * Holds a document type together with its list of page strings, and gives the pair value equality,
 * a hash code and a text form. The text form joins two fragments produced by the companion's
 * decode routine with the document and the page list. decode runs two-character blocks through
 * sixteen rounds, and each round calls a method found by reflection and cached under an integer
 * key. Shared counters in the companion are advanced on each call and stored modulo 128, and their
 * parity picks which branch later code takes.
 */
package io.unico.sdk.capture

import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.privora.acessobio_android.onboarding.types.DocumentType
import java.lang.reflect.Method

/**
 * Equality, hashing and the text form all read both constructor properties, and no member changes
 * them.
 */
class DocumentPages(val document: DocumentType, val pages: List<String>) {
    companion object {
        /**
         * flagResult and flagStart are written alternately by equals, hashCode and toString, each
         * as the other plus a constant, modulo 128; with flagStart at 1, equals stores 76 in
         * flagResult.
         */
        private var flagResult: Int = 0
        private var flagStart: Int = 1
        /**
         * The two mix keys are passed as the fourth argument of the reflective round call,
         * secondMixKey in the step that yields the new left half and firstMixKey in the step that
         * yields the new right half.
         */
        private var secondMixKey: Char = '\ubaef'
        private var firstMixKey: Char = '\u4d64'
        /**
         * The two round keys are each XORed with the same 64-bit constant and truncated to a char
         * before being added to the shifted half.
         */
        private var secondRoundKey: Char = '\u1c68'
        private var firstRoundKey: Char = '\u2dc7'
        /**
         * lastSlot is read but never written here, so slot always receives the same values, such
         * as 125 from 0 + 125.
         */
        private var lastSlot: Int = 0
        private var slot: Int = 1

        // Decodes a string with a 16-round block cipher whose round function is looked up by reflection.
        private fun decode(encoded: String, length: Int, output: Array<Any?>) {
            // The slot step depends only on lastSlot, not on the input.
            val step = lastSlot + 125
            slot = step % 128
            val chars = encoded.toCharArray()
            if (step % 2 == 0) {
                (null as Array<Any?>?)!!.size
            }
            val cursor = DecodeCursor()
            val result = CharArray(chars.size)
            cursor.position = 0
            val block = CharArray(2)
            // Input is consumed two chars per pass, and chars[position + 1] throws for an
            // odd-length array. The loop ends only if the reflective call at the bottom moves
            // cursor.position forward.
            while (cursor.position < chars.size) {
                block[0] = chars[cursor.position]
                block[1] = chars[cursor.position + 1]
                // sum starts at 58224 and drops by 40503 after every round, so each round uses a
                // different offset.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    // Mixes the left half with the current sum and with the left half shifted left
                    // by four plus the first round key, then hands the result to the reflective
                    // round call.
                    val mixedLeft = (block[0].code + sum) xor
                            ((block[0].code shl 4) + (firstRoundKey.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                    val shiftedLeft = block[0].code ushr 5
                    val leftKey = firstMixKey
                    val newRight: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = leftKey.code
                        args[2] = shiftedLeft
                        args[1] = mixedLeft
                        args[0] = right.code
                        // Both round steps share cache key 726135177, so whichever step runs first
                        // looks the method up and the other reuses it.
                        var method = ReflectionCache.methodCache[726135177]
                        if (method == null) {
                            val classId = TextUtils.getOffsetBefore("", 0) + 551
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // The class index, a second number and a char are all computed from
                            // system calls at runtime before the class is loaded and its four-int
                            // method is resolved.
                            method = (ReflectionCache.loadClass(
                                classId,
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 60,
                                (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache[726135177] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps failures, so the cause is rethrown when present,
                        // letting the original exception reach the caller instead of the wrapper.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The right half is replaced before the second step, so mixedRight is built
                    // from the new value.
                    block[1] = newRight
                    val left = block[0]
                    val mixedRight = (block[1].code + sum) xor
                            ((block[1].code shl 4) + (secondRoundKey.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                    val shiftedRight = block[1].code ushr 5
                    val rightKey = secondMixKey
                    val newLeft: Char = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = rightKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = left.code
                        var method = ReflectionCache.methodCache[726135177]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 551,
                                TextUtils.getOffsetAfter("", 0) + 61,
                                Gravity.getAbsoluteGravity(0, 0).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache[726135177] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    block[0] = newLeft
                    sum -= 40503
                }
                // The block is written back at the cursor position before the cursor moves.
                result[cursor.position] = block[0]
                result[cursor.position + 1] = block[1]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    // The cursor is passed as both arguments to a separately cached two-Object
                    // method. It is the only code here that can change cursor.position.
                    var method = ReflectionCache.methodCache[613604141]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            551 - TextUtils.getCapsMode("", 0, 0),
                            61 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            View.MeasureSpec.getSize(0).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[613604141] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val next = lastSlot + 19
                slot = next % 128
            }
            // Only the first length chars are kept, so length must not exceed the input length or
            // the String constructor throws.
            output[0] = String(result, 0, length)
        }
    }

    override fun equals(other: Any?): Boolean {
        val step = flagStart + 75
        flagResult = step % 128
        var flow: Int = 0
        if (step % 2 != 0) {
            (null as Any?)!!.hashCode()
            // flow is 0 only when both references are the same object.
            flow = if (this === other) 0 else (1)
        } else {
            flow = if (this === other) 0 else (1)
        }
        // The identity case returns the parity of the advanced counter rather than a fixed value.
        if (flow == 0) {
            val next = flagStart + 119
            flagResult = next % 128
            return next % 2 == 0
        }
        if (other !is DocumentPages) return false

        // The document is compared by reference, while pages uses List equality element by
        // element.
        if (this.document !== other.document) {
            val next = flagResult + 67
            flagStart = next % 128
            return false
        }
        return this.pages == other.pages
    }

    override fun hashCode(): Int {
        var flow: Int = 0
        val step = flagStart + 121
        flagResult = step % 128
        flow = if (step % 2 != 0) 0 else (1)
        if (flow == 0) {
            // This branch is taken when flagStart + 121 is odd.
            return this.document.hashCode().shr(54).shr(this.pages.hashCode())
        }
        // The usual combination is 31 times the document hash plus the pages hash; for hashes 2
        // and 5 it gives 67.
        var result: Int = this.document.hashCode()

        result = 31 * result
        val doAfter: Int = this.pages.hashCode() + result

        return doAfter
    }

    override fun toString(): String {
        // The prefix length is 25 plus whatever getDeadChar returns, so it is 25 when that call
        // returns 0.
        val prefixLength = KeyEvent.getDeadChar(0, 0) + 25
        val prefixOut = arrayOfNulls<Any>(1)
        decode("", prefixLength, prefixOut)
        // Interning makes repeated calls return the same String instance for equal decoded text.
        val prefix: String = (prefixOut[0] as String).intern()
        val documentText: String = this.document.toString()

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // The separator length is 15 minus the sign of the zoom timeout, so a positive timeout
        // gives 14 and zero gives 15.
        val separatorLength = 15 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
        val separatorOut = arrayOfNulls<Any>(1)
        decode("", separatorLength, separatorOut)
        // The page list is written with List.toString, so its elements appear in brackets
        // separated by commas.
        val text = "${prefix}${documentText}${(separatorOut[0] as String).intern()}${this.pages}${""}"
        // The counter is advanced only after the text is built, so a failing decode leaves
        // flagStart unchanged.
        val step = flagResult + 3
        flagStart = step % 128
        return text
    }
}
