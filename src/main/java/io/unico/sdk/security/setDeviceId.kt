/*
 * Holds a code, a label and an optional payload, with value equality and a readable text form.
 * equals and hashCode both use all three fields, so equal objects hash alike. toString joins three
 * text fragments from the private decode routine, each followed by one field, and ends with a
 * closing parenthesis. decode reads masked entries backwards from a byte table, or from a short
 * array when the table is null, and builds each character as a running sum on the one before it.
 */
package io.unico.sdk.security

import android.graphics.Color
import io.unico.sdk.capture.DecodeState
import android.media.AudioTrack
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.sign

class setDeviceId(val code: Int, val label: String, val payload: Any?) {
    companion object {

        /**
         * XORed with the table entries and with seed and key before use; only the low bits kept by
         * the narrowing conversions matter.
         */
        private const val MASK = 0x6363188cb1581f72L

        private var key = -1319624956

        private var shorts: ShortArray? = null

        private val seed = 1744160843

        private var salt = 1061021532

        /**
         * As initialised it is non-null, so decode follows the byte path and reads shorts only
         * when table is null.
         */
        private var table: ByteArray? = byteArrayOf()

        // Decodes an obfuscated string into output[0].
        private fun decode(start: Int, xorKey: Byte, shift: Short, lengthSeed: Int, charSeed: Int, output: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()

            // A result of -1 means the length is instead read from the table, or from shorts when
            // the table is null, at an index derived from start and seed.
            var length = getLatitude.mixKey(lengthSeed, key)
            val fromTable = length == -1
            if (fromTable) {
                val unmaskedTable = table?.let { source ->
                    ByteArray(source.size) { ByteUnmask.unmask(source[it]) }
                }
                length = if (unmaskedTable != null) {
                    ((table!![getLatitude.mixKey(start, seed)].toLong() xor MASK).toByte() +
                            (key.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    ((shorts!![(seed.toLong() xor MASK).toInt() + start].toLong() xor MASK).toShort() +
                            (key.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips decoding, so output[0] receives an empty string.
            if (length > 0) {
                // Reading starts here and moves down one entry per character: with start 10,
                // length 4, an unmasked seed of 0 and fromTable false, position is 12 and entries
                // 12, 11 and 10 are read.
                state.position = start + length - 2 + (seed.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
                (DecodeHelper.prepare(state, charSeed, salt, builder) as StringBuilder).append(state.current)
                // The character appended just before this comes from state.current after
                // DecodeHelper.prepare; saving it as previous starts the running sum.
                state.previous = state.current

                val processedTable = table?.let { tab ->
                    ByteArray(tab.size) { (tab[it].toLong() xor MASK).toByte() }
                }
                val useTable = processedTable != null
                // Starts at 1 because one character is already appended, so the loop adds length -
                // 1 more.
                state.count = 1
                while (state.count < length) {
                    if (!useTable) {
                        val value = (shorts!![state.position--].toLong() xor MASK).toShort()
                        // Each character is the previous one plus the unmasked entry, shifted,
                        // narrowed and XORed with xorKey: a previous 'a' (97) with a shifted value
                        // of 3 and an xorKey of 0 gives 'd' (100).
                        state.current = state.previous + ((value + shift).toShort().toInt() xor xorKey.toInt())
                    } else {
                        val value = (table!![state.position--].toLong() xor MASK).toByte()
                        state.current = state.previous + ((value + shift).toByte().toInt() xor xorKey.toInt())
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            output[0] = builder.toString()
        }

    }
    /**
     * Compares code, label and payload in turn; payloads are compared with their own equals, and
     * two null payloads count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is setDeviceId) return false

        if (code != other.code) return false
        if (label != other.label) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals: code 1, a label hash h and a null payload give (31 + h)
        // * 31.
        var result = code
        result = 31 * result + label.hashCode()
        result = 31 * result + (payload?.hashCode() ?: 0)
        return result
    }

    /**
     * Each of the three decode calls writes its fragment into a fresh one-slot array, which is
     * read back as a String before the next field is appended.
     */
    override fun toString(): String = buildString {
        val firstPart = arrayOfNulls<Any>(1)
        val minVolume = AudioTrack.getMinVolume()
        decode(
            693250247 - View.MeasureSpec.makeMeasureSpec(0, 0),
            (ViewConfiguration.getFadingEdgeLength() shr 16).toByte(),
            (71 - (ViewConfiguration.getEdgeSlop() shr 16)).toShort(),
            -104 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
            TextUtils.indexOf("", "", 0, 0) + 1905920021,
            firstPart
        )
        append((firstPart[0] as String).intern())
        append(code)

        val secondPart = arrayOfNulls<Any>(1)
        decode(
            693250260 - (ViewConfiguration.getWindowTouchSlop() shr 8),
            View.resolveSize(0, 0).toByte(),
            (28 - TextUtils.indexOf("", '0', 0)).toShort(),
            -108 - TextUtils.getOffsetBefore("", 0),
            MotionEvent.axisFromString("") + 1905919999,
            secondPart
        )
        append((secondPart[0] as String).intern())
        append(label)

        val thirdPart = arrayOfNulls<Any>(1)
        decode(
            ViewConfiguration.getZoomControlsTimeout().sign + 693250268,
            (ViewConfiguration.getScrollBarSize() shr 8).toByte(),
            (TextUtils.lastIndexOf("", '0', 0, 0) + 43).toShort(),
            -111 - Color.green(0),
            1905919998 - (ViewConfiguration.getTapTimeout() shr 16),
            thirdPart
        )
        append((thirdPart[0] as String).intern())
        append(payload)
        append(")")
    }
}
