/*
 * Holds two strings, tag and position, exposed through first and second, with equals, hashCode and
 * toString built on them. A companion decode routine first runs every entry of the shared table
 * through TableMapper. It then builds a string by indexing that mapped table with bytes of a key
 * string, with an int array, or with the chars of an input string, and subtracts a shift derived
 * from key. toString calls decode twice and joins the results with tag and position. The companion
 * counters are shared by all instances, and most member calls rewrite them.
 */
package io.unico.sdk.security

import android.text.TextUtils
import android.view.KeyEvent

/**
 * The internal constructor means only code in the same module can create instances.
 */
class DecodedPair internal constructor(
    private val tag: String,
    private val position: String
) {

    companion object {
        /**
         * counterA, counterB, index and binaryConst are kept in 0..127 by the % 128 steps, and
         * their parity picks branches in decode and the members.
         */
        private var counterA: Int = 0
        private var counterB: Int = 1
        private var index: Int = 1
        private var binaryConst: Int = 0
        /**
         * decode maps a copy of this table and leaves the field itself unchanged.
         */
        private var table: CharArray? = charArrayOf()
        /**
         * Fed to IndexState.keyOffset to get the shift subtracted from each decoded char.
         */
        private var key: Int = 1346757728
        /**
         * When true, decode takes its indices from the bytes of secKey and returns before the
         * other two paths.
         */
        private var isLocalVariant: Boolean = true
        /**
         * Used only when isLocalVariant is false: false selects the codes path and true selects
         * the chars of s.
         */
        private var decodeFromChars: Boolean = true

        /**
         * Rebuilds an obfuscated string from the character table and stores it in outDecoded[0].
         */
        private fun decode(s: String?, codes: IntArray?, secKey: String?, indexPosition: Int, outDecoded: Array<Any?>) {
            val neonPassword: ByteArray? = secKey?.toByteArray(charset(""))
            val encodedS: CharArray? = s?.toCharArray()
            val decodedIndexState = IndexState()
            var encodedPwd: CharArray? = table
            if (encodedPwd != null) {
                val length = encodedPwd.size
                val mapped = CharArray(length)
                // The counter update inside this loop does not affect the mapped values.
                for (i in 0 until length) {
                    val next = counterB + 77
                    counterA = next % 128
                    mapped[i] = TableMapper.map(encodedPwd[i])
                }
                encodedPwd = mapped
            }
            val shift: Int = IndexState.keyOffset(key)
            if (isLocalVariant) {
                decodedIndexState.length = neonPassword!!.size
                val decoded = CharArray(decodedIndexState.length)
                decodedIndexState.index = 0
                while (decodedIndexState.index < decodedIndexState.length) {
                    val next = counterA + 21
                    counterB = next % 128
                    // An even sum selects the first formula and an odd sum the second; counterB
                    // keeps the sum modulo 128.
                    if (next % 2 == 0) {
                        decoded[decodedIndexState.index] = ((encodedPwd!![neonPassword[decodedIndexState.length + 0 shr decodedIndexState.index].toInt()].code ushr indexPosition) shr shift).toChar()
                    } else {
                        // Reads key bytes from the end, so with length 3 the index 0 uses byte 2,
                        // and adds indexPosition before the table lookup.
                        decoded[decodedIndexState.index] = (encodedPwd!![neonPassword[decodedIndexState.length - 1 - decodedIndexState.index] + indexPosition].code - shift).toChar()
                    }
                    CursorStep.advance(decodedIndexState, decodedIndexState)
                }
                outDecoded[0] = String(decoded)
                return
            }
            if (!decodeFromChars) {
                decodedIndexState.length = codes!!.size
                val decoded = CharArray(decodedIndexState.length)
                decodedIndexState.index = 0
                while (decodedIndexState.index < decodedIndexState.length) {
                    val next = counterB + 77
                    counterA = next % 128
                    // Codes are read back to front and indexPosition is subtracted, so output
                    // order is the reverse of the codes order.
                    decoded[decodedIndexState.index] = (encodedPwd!![codes[decodedIndexState.length - 1 - decodedIndexState.index] - indexPosition].code - shift).toChar()
                    decodedIndexState.index++
                }
                outDecoded[0] = String(decoded)
                return
            }
            val next = counterB + 21
            counterA = next % 128
            decodedIndexState.length = encodedS!!.size
            val decoded = CharArray(decodedIndexState.length)
            decodedIndexState.index = 0
            while (decodedIndexState.index < decodedIndexState.length) {
                // Each char code of s, taken from the end (length 4: index 0 reads s[3]), minus
                // indexPosition selects the table entry.
                decoded[decodedIndexState.index] = (encodedPwd!![encodedS[decodedIndexState.length - 1 - decodedIndexState.index].code - indexPosition].code - shift).toChar()
                CursorStep.advance(decodedIndexState, decodedIndexState)
            }
            outDecoded[0] = String(decoded)
        }
    }

    /**
     * Returns tag after advancing index from binaryConst.
     */
    val first: String
        get() {
            val i = binaryConst + 61
            index = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return tag
        }

    /**
     * Returns position after updating both binaryConst and index.
     */
    val second: String
        get() {
            val i = index + 93
            var i1 = i % 128
            binaryConst = i1
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            i1 += 39
            index = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return position
        }

    /**
     * Reference identity is checked first, then type, then tag and position in that order;
     * counters are advanced on several of the paths.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i = binaryConst + 79
            index = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }
        if (other !is DecodedPair) return false
        if (tag != other.tag) {
            val i = binaryConst + 39
            index = i % 128
            return i % 2 == 0
        }
        if (position == other.position) return true
        val i = index + 107
        binaryConst = i % 128
        return false
    }

    override fun hashCode(): Int {
        val i = index + 85
        binaryConst = i % 128
        // With an even sum the result is the usual 31 * tag hash + position hash combination.
        return if (i % 2 != 0) (tag.hashCode() ushr 68) % position.hashCode()
        else tag.hashCode() * 31 + position.hashCode()
    }

    override fun toString(): String {
        // Both indexPosition values come from a platform call plus 127, and each is passed to its
        // own decode call.
        val i = KeyEvent.normalizeMetaState(0) + 127
        val os = arrayOfNulls<Any>(1)
        decode(null, null, "", i, os)
        val s = (os[0] as String).intern()
        val i1 = TextUtils.indexOf("", "", 0) + 127
        val os1 = arrayOfNulls<Any>(1)
        decode(null, null, "", i1, os1)
        // The first decoded text goes before tag and the second goes between tag and position.
        val s2 = s + tag + (os1[0] as String).intern() + position + ""
        val i2 = binaryConst + 55
        index = i2 % 128
        return s2
    }
}
