/*
 * Holds ten nullable text parts and gives them value semantics: equality, hashing and a printable
 * form. equals and hashCode work straight off the ten fields. toString builds its text from ten
 * labels, each produced by one of the two companion decoders and each followed by its part's
 * value. Every public method also advances companion counters that all instances share, so calls
 * from several threads touch the same mutable state.
 */
package io.unico.sdk.security

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * The parts are fixed at construction and never reassigned, so equals and hashCode results come
 * from the same ten values for the life of the object.
 */
class StringParts(
    private val part1: String?,
    private val part2: String?,
    private val part3: String?,
    private val part4: String?,
    private val part5: String?,
    private val part6: String?,
    private val part7: String?,
    private val part8: String?,
    private val part9: String?,
    private val part10: String?
) {
    /**
     * Returns the second part as passed to the constructor, null included; the guard arithmetic
     * around it does not change the returned value.
     */
    fun secondPart(): String? {
        // guardFlag and guardIndex are companion state, so this update is seen by every
        // StringParts instance, not just this one.
        val start = guardFlag
        val first = start + 49
        guardIndex = first % 128
        val firstParity = first % 2
        val value = part2
        val second = start + 87
        guardIndex = second % 128
        if (second % 2 == 0) {
            val trap = 1 / 0
        }
        return value
    }

    /**
     * A reference match returns true at once, before any field is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Any non-StringParts argument, null included, returns false here.
        if (other !is StringParts) {
            val i = guardIndex + 119
            guardFlag = i % 128
            val i2 = i % 2
            return false
        }

        // Kotlin's != on String? calls equals and treats two nulls as equal, so a null part
        // matches only a null part. The first differing part ends the comparison with false.
        if (part1 != other.part1) return false
        if (part2 != other.part2) return false
        if (part3 != other.part3) return false
        if (part4 != other.part4) return false
        if (part5 != other.part5) {
            val i = guardIndex + 53
            guardFlag = i % 128
            val i2 = i % 2
            return false
        }
        if (part6 != other.part6) return false
        if (part7 != other.part7) return false
        if (part8 != other.part8) return false
        if (part9 != other.part9) {
            val i = guardFlag + 119
            guardIndex = i % 128
            val i2 = i % 2
            return false
        }
        if (part10 != other.part10) return false

        return true
    }

    /**
     * Combines the ten part hashes in constructor order as ((h1*31 + h2)*31 + …)*31 + h10. Int
     * overflow wraps silently, as is usual for hash codes.
     */
    override fun hashCode(): Int {
        var last = 0
        val hash1: Int
        if (part1 == null) {
            val i = guardFlag + 91
            guardIndex = i % 128
            val i2 = i % 2
            hash1 = 0
        } else {
            hash1 = part1.hashCode()
        }
        // Example with part1 = "a" (hash 97) and part2 non-null with hash h2: after the next step
        // the value is (97*31 + h2)*31. Each later part adds its hash and is multiplied by 31
        // again, except part10, whose hash is added with no final multiply.
        var result = hash1 * 31
        val hash2: Int
        if (part2 == null) {
            val i = guardIndex + 59
            guardFlag = i % 128
            hash2 = if (i % 2 != 0) 1 else 0
        } else {
            hash2 = part2.hashCode()
        }
        result = (result + hash2) * 31
        val hash3: Int
        if (part3 == null) {
            val i = guardFlag + 13
            guardIndex = i % 128
            val i2 = i % 2
            hash3 = 0
        } else {
            hash3 = part3.hashCode()
        }
        result = (result + hash3) * 31
        val hash4: Int
        if (part4 == null) {
            hash4 = 0
        } else {
            hash4 = part4.hashCode()
            val i = guardFlag + 117
            guardIndex = i % 128
            val i2 = i % 2
        }
        result = (result + hash4) * 31
        val hash5: Int
        if (part5 == null) {
            val i = guardFlag + 105
            guardIndex = i % 128
            val i2 = i % 2
            hash5 = 0
        } else {
            hash5 = part5.hashCode()
        }
        result = (result + hash5) * 31
        val hash6: Int
        if (part6 == null) {
            val i = guardIndex + 5
            guardFlag = i % 128
            val i2 = i % 2
            hash6 = 0
        } else {
            hash6 = part6.hashCode()
        }
        result = (result + hash6) * 31
        val hash7: Int
        if (part7 == null) {
            val i = guardIndex + 41
            guardFlag = i % 128
            val i2 = i % 2
            hash7 = 0
        } else {
            hash7 = part7.hashCode()
        }
        result = (result + hash7) * 31
        // part8 and part9 contribute 0 when null, and nothing else is done for them.
        result = (result + (part8?.hashCode() ?: 0)) * 31
        result = (result + (part9?.hashCode() ?: 0)) * 31
        if (part10 == null) {
            val i = guardFlag + 87
            guardIndex = i % 128
            if (i % 2 == 0) {
                last = 1
            }
        } else {
            last = part10.hashCode()
        }
        return result + last
    }

    /**
     * Output order is label1, part1, label2, part2, and so on up to label10, part10. A null part
     * appears as the text "null", because Kotlin string concatenation renders null that way.
     */
    override fun toString(): String {
        val uptime = SystemClock.uptimeMillis()
        // compareTo on a Long returns -1, 0 or 1, so for any positive uptime this yields a length
        // of 14.
        val length1 = 15 - uptime.compareTo(0L)
        val key1 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
        val offset1 = ViewConfiguration.getLongPressTimeout() shr 16
        val out1 = arrayOfNulls<Any>(1)
        decodeChars(length1, key1, offset1, out1)
        // intern returns the pooled canonical instance of the decoded label, so equal labels share
        // one String object.
        val label1 = (out1[0] as String).intern()
        val value1 = part1
        val length2 = TextUtils.indexOf("", '0', 0, 0) + 9
        val key2 = (32360 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
        val offset2 = 14 - View.getDefaultSize(0, 0)
        val out2 = arrayOfNulls<Any>(1)
        decodeChars(length2, key2, offset2, out2)
        val label2 = (out2[0] as String).intern()
        val value2 = part2
        val out3 = arrayOfNulls<Any>(1)
        decodeSegment(intArrayOf(), "", true, out3)
        val label3 = (out3[0] as String).intern()
        val value3 = part3
        val out4 = arrayOfNulls<Any>(1)
        decodeSegment(intArrayOf(), "", false, out4)
        val label4 = (out4[0] as String).intern()
        val value4 = part4
        val out5 = arrayOfNulls<Any>(1)
        decodeSegment(intArrayOf(), "", true, out5)
        val label5 = (out5[0] as String).intern()
        val value5 = part5
        val out6 = arrayOfNulls<Any>(1)
        decodeSegment(intArrayOf(), "", true, out6)
        val label6 = (out6[0] as String).intern()
        val value6 = part6
        val length7 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 14
        val cpuTime = android.os.Process.getElapsedCpuTime()
        val key7 = (1 - cpuTime.compareTo(0L)).toChar()
        val offset7 = 22 - (KeyEvent.getMaxKeyCode() shr 16)
        val out7 = arrayOfNulls<Any>(1)
        decodeChars(length7, key7, offset7, out7)
        val label7 = (out7[0] as String).intern()
        val value7 = part7
        val out8 = arrayOfNulls<Any>(1)
        decodeSegment(intArrayOf(), "", false, out8)
        val label8 = (out8[0] as String).intern()
        val value8 = part8
        val cpuTime1 = android.os.Process.getElapsedCpuTime()
        val length9 = cpuTime1.compareTo(0L) + 23
        val key9 = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
        val cpuTime2 = android.os.Process.getElapsedCpuTime()
        val offset9 = 37 - cpuTime2.compareTo(0L)
        val out9 = arrayOfNulls<Any>(1)
        decodeChars(length9, key9, offset9, out9)
        val label9 = (out9[0] as String).intern()
        val value9 = part9
        val length10 = 15 - TextUtils.lastIndexOf("", '0', 0)
        val key10 = (50818 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()
        val offset10 = 60 - (ViewConfiguration.getEdgeSlop() shr 16)
        val out10 = arrayOfNulls<Any>(1)
        decodeChars(length10, key10, offset10, out10)
        // The trailing + "" adds no characters, so the result is the labels and values joined with
        // no separators.
        val text = label1 + value1 + label2 + value2 + label3 + value3 + label4 + value4 + label5 + value5 +
            label6 + value6 + label7 + value7 + label8 + value8 + label9 + value9 +
            (out10[0] as String).intern() + part10 + ""
        val i = guardFlag + 115
        guardIndex = i % 128
        if (i % 2 == 0) {
            val trap = 61 / 0
        }
        return text
    }

    companion object {
        /**
         * guardCounterA and guardCounterB are advanced only by the two decoders. Each update
         * reduces the sum modulo 128.
         */
        private var guardCounterA = 0
        private var guardCounterB = 1
        /**
         * guardIndex and guardFlag are updated by the instance methods, each time from the other's
         * value plus a constant, modulo 128.
         */
        private var guardIndex = 1
        private var guardFlag = 0
        /**
         * Source characters for decodeChars. A call reads positions offset until offset+length-1,
         * so that range must lie inside this array.
         */
        private var encodedChars = charArrayOf()
        /**
         * Seed passed to LongMixer.mix for every character that decodeChars produces.
         */
        private var seedKey = 6747178378855617100L
        /**
         * Source for decodeSegment. The whole array is passed through CharUnmasker before a slice
         * is taken, so its length sets the cost of every call.
         */
        private var encodedStrings = charArrayOf()

        /** Decodes [length] chars of [encodedChars] from [offset] with [key] into out[0]. */
        private fun decodeChars(length: Int, key: Char, offset: Int, out: Array<Any?>) {
            val state = BlockState()
            // First pass: each encoded character is mixed together with its position, the seed and
            // the key into a Long, one slot per output character.
            val mixed = LongArray(length)
            state.position = 0
            while (state.position < length) {
                val step = guardCounterA + 95
                guardCounterB = step % 128
                val parity = step % 2
                // Nothing else in this loop changes state.position, so the loop ends only through
                // the call on the next line.
                mixed[state.position] =
                    LongMixer.mix(CharConverter.convert(encodedChars[state.position + offset]), state.position, seedKey, key)
                HavenRiskAnalysis.RiskAnalysis.d(state, state)
            }
            // Second pass: toInt().toChar() keeps only the low 16 bits of each mixed Long, giving
            // one UTF-16 unit per slot.
            val chars = CharArray(length)
            state.position = 0
            while (state.position < length) {
                val step = guardCounterA + 67
                guardCounterB = step % 128
                val parity = step % 2
                chars[state.position] = mixed[state.position].toInt().toChar()
                HavenRiskAnalysis.RiskAnalysis.d(state, state)
            }
            // The result goes out through the single-element array instead of a return value.
            // Callers read out[0] and cast it to String.
            out[0] = String(chars)
        }

        /**
         * Decodes a slice of [encodedStrings] described by [spec] (start, count, shift, rotation),
         * optionally chained through [mask] and reversed, into out[0].
         */
        private fun decodeSegment(spec: IntArray, mask: String?, reverse: Boolean, out: Array<Any?>) {
            // A non-null mask is turned into bytes. Each byte later picks one of two chain
            // decoders for the character at the same position.
            var maskSource: Any? = mask
            val step = guardCounterA + 17
            guardCounterB = step % 128
            if (step % 2 == 0) {
                val trap = 49 / 0
                if (mask != null) {
                    maskSource = (mask as java.lang.String).getBytes("")
                }
            } else if (mask != null) {
                maskSource = (mask as java.lang.String).getBytes("")
            }
            // bytes stays null when no mask is given, and the chain-decoding stage is then
            // skipped.
            val bytes = maskSource as ByteArray?
            val cursor = NativeDigest()
            val start = spec[0]
            val count = spec[1]
            val shift = spec[2]
            val rotation = spec[3]
            // spec must hold at least four entries, read as start, count, shift and rotation.
            var source: CharArray? = encodedStrings
            if (source != null) {
                val step2 = guardCounterB + 25
                guardCounterA = step2 % 128
                val length: Int
                val unmasked: CharArray
                var index: Int
                if (step2 % 2 != 0) {
                    length = source.size
                    unmasked = CharArray(length)
                    index = 1
                } else {
                    length = source.size
                    unmasked = CharArray(length)
                    index = 0
                }
                while (index < length) {
                    // Every character of encodedStrings is unmasked here before any slicing, so
                    // the slice below is taken from the unmasked copy.
                    unmasked[index] = CharUnmasker.unmask(source[index])
                    index++
                }
                source = unmasked
            }
            var chars = CharArray(count)
            // Copies count characters from position start. System.arraycopy throws
            // IndexOutOfBoundsException if start+count runs past the unmasked array.
            System.arraycopy(source, start, chars, 0, count)
            // Chained stage: each output character is decoded using the previous decoded
            // character. When a mask is given it needs at least count bytes.
            if (bytes != null) {
                val step3 = guardCounterB + 65
                guardCounterA = step3 % 128
                val decoded: CharArray
                var previous: Char
                if (step3 % 2 != 0) {
                    decoded = CharArray(count)
                    cursor.value = 0
                    previous = '\u0001'
                } else {
                    decoded = CharArray(count)
                    cursor.value = 0
                    previous = '\u0000'
                }
                while (cursor.value < count) {
                    // A mask byte of exactly 1 selects TextCodec.ChainStep.decode. Any other byte
                    // value selects LanleRexChars.decode.
                    if (bytes[cursor.value].toInt() == 1) {
                        val step4 = guardCounterB + 85
                        guardCounterA = step4 % 128
                        val parity = step4 % 2
                        decoded[cursor.value] = TextCodec.ChainStep.decode(chars[cursor.value], previous)
                    } else {
                        decoded[cursor.value] = LanleRexChars.decode(chars[cursor.value], previous)
                    }
                    // The decoded character, not the encoded one, feeds the next step, so an error
                    // at one position spreads to all later ones.
                    previous = decoded[cursor.value]
                    ScrollListener.skipper.advance(cursor, cursor)
                }
                chars = decoded
            }
            // Left rotation by rotation places, which must not exceed count. Example: count 5,
            // rotation 2, "abcde" gives split 3 and becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so the two steps do not commute. With reverse set,
            // "cdeab" from the example above becomes "baedc".
            if (reverse) {
                val reversed = CharArray(count)
                cursor.value = 0
                while (cursor.value < count) {
                    val step5 = guardCounterA + 109
                    guardCounterB = step5 % 128
                    val parity = step5 % 2
                    reversed[cursor.value] = chars[count - cursor.value - 1]
                    cursor.value++
                }
                chars = reversed
            }
            // A positive shift is subtracted from every character. This is the last transform,
            // applied after rotation and reversal.
            if (shift > 0) {
                val step6 = guardCounterA + 15
                guardCounterB = step6 % 128
                val parity = step6 % 2
                cursor.value = 0
                while (cursor.value < count) {
                    // spec[2] is the same value as shift, so each character moves down by shift
                    // code units. For example, 'd' with shift 3 becomes 'a'.
                    chars[cursor.value] = chars[cursor.value] - spec[2]
                    cursor.value++
                }
            }
            // As in decodeChars, the decoded text goes out through out[0].
            out[0] = String(chars)
        }
    }
}
