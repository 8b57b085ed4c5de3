/*
 * CaptureOutcome is a sealed result that holds either an integer code or a ResultCamera payload,
 * and each variant compares, hashes and prints by the value it wraps. Every accessor, equals,
 * hashCode and toString also advances two counters in its variant's companion, wrapped modulo 128,
 * and some calls branch on the parity of the new value. So a call's path depends on every earlier
 * call on any instance of that variant, not only on its arguments. toString builds its prefix with
 * a private decoding routine whose per-step arithmetic comes from static methods resolved through
 * DynamicLoader and kept in DynamicLoader.methodCache.
 */
package io.unico.sdk.capture

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

sealed class CaptureOutcome {

    /**
     * Holds one Int; every member reads and advances the companion counters flowCounter and
     * flowShadow, which all Code instances share.
     */
    class Code(private val code: Int) : CaptureOutcome() {

        /**
         * Returns the stored value unchanged; only the counters move, e.g. flowCounter 0 gives
         * step 33, flowShadow 33, next 124, flowCounter 124.
         */
        fun code(): Int {
            val step = flowCounter + 33
            flowShadow = step % 128
            val next = flowShadow + 91
            flowCounter = next % 128
            return code
        }

        /**
         * The parity of flowCounter plus 37 is tested before anything else, so even identical
         * objects can take the throwing path; e.g. flowCounter 0 gives step 37, which is odd, and
         * sets flowShadow to 37.
         */
        override fun equals(other: Any?): Boolean {
            val start = flowCounter
            val step = start + 37
            var next = step % 128
            flowShadow = next
            if (step % 2 == 0) {
                // this branch always throws
                throw NullPointerException()
            } else if (this === other) {
                val done = start + 13
                flowShadow = done % 128
                return true
            }
            // A non-Code argument, including null, returns false after moving flowCounter by the
            // saved step plus 7.
            if (other !is Code) {
                next += 7
                flowCounter = next % 128
                return false
            }
            // Codes are compared as plain ints, and the result on a mismatch hangs on the parity
            // of next after adding 3.
            if (code != other.code) {
                next += 3
                flowCounter = next % 128
                // on an odd counter a mismatch still ends in true
                if (next % 2 == 0) {
                    return false
                }
            }
            return true
        }

        /**
         * Returns the raw code only when flowShadow plus 39 is even, e.g. flowShadow 1 gives 40
         * and returns code, leaving flowCounter at 40.
         */
        override fun hashCode(): Int {
            val step = flowShadow + 39
            flowCounter = step % 128
            if (step % 2 != 0) {
                // this branch always throws
                throw ArithmeticException("divide by zero")
            }
            return code
        }

        /**
         * Builds the text as a decoded prefix followed by the code in decimal.
         */
        override fun toString(): String {
            val maxKeyCode = KeyEvent.getMaxKeyCode()
            // Shifting right by 16 drops the low 16 bits, so any maximum key code below 65536
            // gives a length of 0.
            val length = maxKeyCode shr 16
            val result = arrayOfNulls<Any>(1)
            xorDecode("", length, result)
            // The decoded prefix is interned, so equal prefixes share one String instance, then
            // joined with the code.
            val text = (result[0] as String).intern() + code + ""
            val step = flowCounter + 45
            flowShadow = step % 128
            if (step % 2 == 0) {
                // this branch always throws
                throw ArithmeticException("divide by zero")
            }
            return text
        }

        companion object {
            /**
             * decodeCounter and decodeSeed are only touched inside xorDecode, and flowCounter and
             * flowShadow only by the Code members.
             */
            private var decodeCounter: Int = 0
            private var decodeSeed: Int = 1
            private var flowCounter: Int = 0
            private var flowShadow: Int = 1
            /**
             * Used twice per decode: XORed with a fixed mask before unpacking, and passed
             * unchanged as the third argument of every per-character call.
             */
            private var decodeKey = 6733294292933406523L

            // Decodes a masked string; each character is mixed by a method loaded at runtime.
            private fun xorDecode(str: String?, length: Int, result: Array<Any?>) {
                // A null str yields a null char array that is still handed to unpack.
                val charArray = if (str != null) {
                    val step = decodeSeed + 87
                    decodeCounter = step % 128
                    str.toCharArray()
                } else {
                    null
                }
                val cursor = XorCursor()
                // Slots 0 to 3 of the unpacked array act as a repeating mask, and output
                // characters start at slot 4.
                val decoded = XorCursor.unpack(decodeKey xor 0xa233a6161c05f31L, charArray, length)
                cursor.index = 4
                while (cursor.index < decoded.size) {
                    val step = decodeSeed + 11
                    decodeCounter = step % 128
                    // offset is the character's position counted from the first output slot, e.g.
                    // index 6 gives offset 2.
                    cursor.offset = cursor.index - 4
                    val target = cursor.index
                    // Each character is XORed with the mask slot at index modulo 4, e.g. index 6
                    // mixes with slot 2 and index 9 with slot 1.
                    val mixed = (decoded[cursor.index].code xor decoded[cursor.index % 4].code).toLong()
                    val offset = cursor.offset.toLong()
                    val key = decodeKey
                    val value = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = key
                        args[1] = offset
                        args[0] = mixed
                        // The lookup uses a fixed int key, so the class and method are resolved on
                        // the first pass and reused afterwards.
                        var method = DynamicLoader.methodCache.get(-616887747)
                        if (method == null) {
                            // The class is found through DynamicLoader.loadClass from three values
                            // computed by platform calls, and the method is looked up by name with
                            // three long parameters.
                            method = (DynamicLoader.loadClass(
                                View.resolveSizeAndState(0, 0, 0) + 551,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 61,
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType
                            )
                            DynamicLoader.methodCache.put(-616887747, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target, so rethrowing the
                        // cause gives callers the original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The computed character overwrites its slot in place, so the later String
                    // copy reads the decoded values.
                    decoded[target] = value
                    try {
                        // The cursor is passed as both arguments; nothing else in this loop
                        // changes cursor.index, so this call must advance it for the loop to end.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = DynamicLoader.methodCache.get(-2045276343)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (DynamicLoader.loadClass(
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 551,
                                ExpandableListView.getPackedPositionGroup(0L) + 61,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            DynamicLoader.methodCache.put(-2045276343, method)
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
                // The four mask slots are left out, so the string has decoded.size minus 4
                // characters.
                result[0] = String(decoded, 4, decoded.size - 4)
            }
        }
    }

    /**
     * Holds one ResultCamera; its members read and advance stepCounter and stepSeed, which all
     * Payload instances share.
     */
    class Payload(private val intent: ResultCamera) : CaptureOutcome() {

        /**
         * e.g. stepSeed 1 gives step 102 and stepCounter 102, then next 151 and stepSeed 23; 151
         * is odd, so the payload is returned.
         */
        fun intent(): ResultCamera {
            val step = stepSeed + 101
            stepCounter = step % 128
            val next = stepCounter + 49
            stepSeed = next % 128
            if (next % 2 == 0) {
                // this branch always throws
                throw NullPointerException()
            }
            return intent
        }

        /**
         * Identity returns true at once; any other type or null returns false without touching the
         * counters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other is Payload) {
                // Payloads are compared with ResultCamera's own equals.
                if (intent != other.intent) {
                    val step = stepCounter + 61
                    stepSeed = step % 128
                    return false
                }
                // Equal payloads reach true only when stepSeed plus 67 is even, e.g. stepSeed 1
                // gives 68.
                val step = stepSeed + 67
                stepCounter = step % 128
                if (step % 2 != 0) {
                    // this branch always throws
                    throw NullPointerException()
                }
                return true
            }
            return false
        }

        /**
         * The hash is the payload's hash, so it matches equals on the intent; e.g. stepCounter 0
         * gives step 29, which is odd, so it is returned.
         */
        override fun hashCode(): Int {
            val step = stepCounter + 29
            stepSeed = step % 128
            val hashCode = intent.hashCode()
            if (step % 2 == 0) {
                // this branch always throws
                throw NullPointerException()
            }
            return hashCode
        }

        companion object {
            private var teaCounter: Int = 0
            private var teaSeed: Int = 1
            /**
             * Each key character is XORed with a 64-bit constant and cut back to a Char before it
             * joins a round.
             */
            private var key0: Char = '\u98ff'
            private var key1: Char = '\u3e01'
            private var key2: Char = '\ud3a1'
            private var key3: Char = '\u7067'
            private var stepCounter: Int = 0
            private var stepSeed: Int = 1

            // Decodes a masked string two characters at a time in up to 16 rounds;
            // each half-round is computed by a method loaded at runtime.
            private fun teaDecode(str: String?, length: Int, result: Array<Any?>) {
                val charArray = if (str != null) {
                    val step = teaSeed + 11
                    teaCounter = step % 128
                    str.toCharArray()
                } else {
                    null
                }
                val cursor = BlockCursor()
                // A null str fails here with a NullPointerException, and the output has the same
                // size as the input.
                val output = CharArray(charArray!!.size)
                cursor.index = 0
                // Holds the current pair of characters while the rounds rewrite them.
                val block = CharArray(2)
                while (cursor.index < charArray.size) {
                    val step = teaSeed + 41
                    teaCounter = step % 128
                    // The parity of the new teaCounter decides how the pair is loaded and whether
                    // 16 rounds or 15 are run.
                    val odd = if (step % 2 != 0) 1 else 0
                    // sum falls by 40503 each round, e.g. 58224, then 17721, then -22782, and
                    // feeds both half-round formulas.
                    var sum = 58224
                    var round: Int
                    if (odd != 1) {
                        block[0] = charArray[cursor.index]
                        // Input is read in pairs, so an odd length reaching the last character
                        // reads one slot past the end and throws ArrayIndexOutOfBoundsException.
                        block[1] = charArray[cursor.index + 1]
                        round = 0
                    } else {
                        block[0] = charArray[cursor.index]
                        block[1] = charArray[cursor.index * 1]
                        round = 1
                    }
                    while (round < 16) {
                        val c2 = block[1]
                        // The first half mixes block[0] plus sum with block[0] shifted left by 4
                        // plus the derived key0 character.
                        val i4 = (block[0].code + sum) xor ((block[0].code shl 4) + (key0.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                        val i5 = block[0].code ushr 5
                        val c3 = key1
                        // The new block[1] is computed from the old block[1], both mixed values
                        // and key1.
                        block[1] = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = c3.code
                            args[2] = i5
                            args[1] = i4
                            args[0] = c2.code
                            // Both half-rounds use the same cache key, so whichever resolves first
                            // fills the cache and the other reuses that method.
                            var method = DynamicLoader.methodCache.get(726135177)
                            if (method == null) {
                                method = (DynamicLoader.loadClass(
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 551,
                                    TextUtils.indexOf("", '0') + 62,
                                    TextUtils.getTrimmedLength("").toChar()
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                DynamicLoader.methodCache.put(726135177, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        val c4 = block[0]
                        // The second half repeats the pattern on the block[1] just written, with
                        // key2 and key3, so the two halves must run in this order.
                        val i6 = (block[1].code + sum) xor ((block[1].code shl 4) + (key2.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                        val i7 = block[1].code ushr 5
                        val c5 = key3
                        block[0] = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = c5.code
                            args[2] = i7
                            args[1] = i6
                            args[0] = c4.code
                            var method = DynamicLoader.methodCache.get(726135177)
                            if (method == null) {
                                method = (DynamicLoader.loadClass(
                                    ExpandableListView.getPackedPositionGroup(0L) + 551,
                                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 61,
                                    (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                DynamicLoader.methodCache.put(726135177, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        sum -= 40503
                        round++
                    }
                    // The finished pair goes back to the position it was read from.
                    val position = cursor.index
                    output[position] = block[0]
                    output[position + 1] = block[1]
                    // As in the other routine, this call on the cursor is the only thing that
                    // advances cursor.index.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        var method = DynamicLoader.methodCache.get(613604141)
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (DynamicLoader.loadClass(
                                551 - View.combineMeasuredStates(0, 0),
                                62 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            DynamicLoader.methodCache.put(613604141, method)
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
                // Only the first length characters are kept, and a length larger than the input
                // throws IndexOutOfBoundsException.
                result[0] = String(output, 0, length)
            }
        }

        override fun toString(): String {
            val uptimeMillis = SystemClock.uptimeMillis()
            // The sign of the uptime is added to 12, so a positive uptime gives 13 and zero gives
            // 12.
            val length = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 12
            val result = arrayOfNulls<Any>(1)
            teaDecode("", length, result)
            // The decoded prefix is interned and then followed by the payload's own toString text.
            val text = (result[0] as String).intern() + intent + ""
            val step = stepSeed + 27
            stepCounter = step % 128
            return text
        }
    }
}
