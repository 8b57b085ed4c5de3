/*
 * Holds an immutable record of a key, a name, an optional params map, a value, a suffix, a thumb
 * and a reflective Type, and returns each through its own getter. equals and hashCode both walk
 * all seven fields in the same order. toString joins the field values with separator strings built
 * at run time by two private helpers, transformText and decode. The numeric arguments to those
 * helpers come from platform calls made while the string is being built.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Type

/**
 * Each constructor parameter is stored as it is in a private val below, and each getter returns
 * that stored reference, so the params map and the value object are shared with the caller.
 */
class EncodedEntry(
    key: String,
    name: String,
    params: Map<String, String>?,
    value: Any?,
    suffix: String?,
    thumb: EncodedThumb?,
    type: Type
) {
    fun getKey(): String {
        return key
    }

    fun getName(): String {
        return name
    }

    fun getParams(): Map<String, String>? {
        return params
    }

    fun getValue(): Any? {
        return value
    }

    fun getSuffix(): String? {
        return suffix
    }

    fun getThumb(): EncodedThumb? {
        return thumb
    }

    fun getType(): Type {
        return type
    }

    private val key: String = key
    private val name: String = name
    private val params: Map<String, String>? = params
    private val value: Any? = value
    private val suffix: String? = suffix
    private val thumb: EncodedThumb? = thumb
    private val type: Type = type

    /**
     * Two entries are equal only if all seven fields match by their own equals, with two nulls
     * counting as a match, so equality of the Type objects also decides the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodedEntry) return false
        if (key != other.key) return false
        if (name != other.name) return false
        if (params != other.params) return false
        if (value != other.value) return false
        if (suffix != other.suffix) return false
        if (thumb != other.thumb) return false
        return type == other.type
    }

    /**
     * Combines the field hashes in the same order as equals, multiplying the running total by 31
     * before each one. A null field adds 0, so equal entries always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Each field except key and name goes through String.valueOf, so a null prints as the word
     * null. Each separator from decode or transformText is interned before it is joined.
     */
    override fun toString(): String = "" +
            decode(null, null, "", 127 - Color.blue(0)).intern() +
            key +
            transformText(
                TextUtils.getTrimmedLength("") + 6,
                "",
                TextUtils.getCapsMode("", 0, 0) + 203,
                3 - Color.alpha(0),
                true
            ).intern() +
            name +
            transformText(
                9 - TextUtils.indexOf("", "", 0, 0),
                "",
                223 - (Process.myPid() shr 22),
                timeoutSign() + 7,
                false
            ).intern() +
            java.lang.String.valueOf(params) +
            decode(null, null, "", 127 - (KeyEvent.getMaxKeyCode() shr 16)).intern() +
            java.lang.String.valueOf(value) +
            transformText(
                ExpandableListView.getPackedPositionChild(0L) + 14,
                "",
                TextUtils.indexOf("", '0', 0) + 234,
                4 - TextUtils.lastIndexOf("", '0', 0),
                false
            ).intern() +
            java.lang.String.valueOf(suffix) +
            decode(null, null, "", 175 - AndroidCharacter.getMirror('0').code).intern() +
            java.lang.String.valueOf(thumb) +
            decode(null, null, "", (Process.myPid() shr 22) + 127).intern() +
            java.lang.String.valueOf(type) +
            ""

    companion object {
        /**
         * ALPHABET is the lookup table that decode widens and indexes. SEED feeds decode's salt,
         * MIX_KEY feeds mixChar, and the two flags pick decode's input branch.
         */
        private val ALPHABET: CharArray? = charArrayOf()
        private const val SEED = 1346757839
        private val USE_BYTES = true
        private val USE_CHARS = true
        private const val MIX_KEY = 832451822

        // Sign of the zoom controls timeout: -1, 0 or 1.
        private fun timeoutSign(): Int {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            return if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
        }

        // Shifts and mixes each char, then optionally rotates and reverses the result.
        private fun transformText(
            length: Int,
            text: String?,
            offset: Int,
            shift: Int,
            reverse: Boolean,
        ): String {
            val chars = text?.toCharArray()
            val state = ScanState()
            var result = CharArray(length)
            state.index = 0
            // state.index is moved on only by ScanStepper.advance, so this loop ends only if that
            // call advances it. text must hold at least length chars, or the read from chars
            // fails.
            while (state.index < length) {
                state.current = chars!![state.index]
                result[state.index] = (state.current.code + offset).toChar()
                result[state.index] = StringCodec.mixChar(result[state.index], MIX_KEY)
                ScanStepper.advance(state, state)
            }
            // Rotates the array left by shift. For length 4, shift 1 and result abcd, the first
            // copy puts a at the end and the second gives bcda. shift must not exceed length, or
            // arraycopy throws.
            if (shift > 0) {
                state.shift = shift
                val tmp = CharArray(length)
                System.arraycopy(result, 0, tmp, 0, length)
                System.arraycopy(tmp, 0, result, length - state.shift, state.shift)
                System.arraycopy(tmp, state.shift, result, 0, length - state.shift)
            }
            // Builds a new array by reading result from its end, so bcda becomes adcb, and then
            // replaces result with it.
            if (reverse) {
                val tmp = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    tmp[state.index] = result[length - state.index - 1]
                    ScanStepper.advance(state, state)
                }
                result = tmp
            }
            return String(result)
        }

        // Looks up each input element, read back to front, in the widened alphabet table.
        private fun decode(
            text: String?,
            codes: IntArray?,
            data: String?,
            offset: Int,
        ): String {
            val bytes = if (data != null) (data as java.lang.String).getBytes("") else null
            val chars = text?.toCharArray()
            val state = IndexState()
            // The widened copy is rebuilt on every call, and ALPHABET itself is left as it was.
            var table = ALPHABET
            if (table != null) {
                val converted = CharArray(table.size)
                var j = 0
                while (j < table.size) {
                    converted[j] = StringCodec.widen(table[j])
                    j++
                }
                table = converted
            }
            // The salt is computed once per call and subtracted from every char looked up in the
            // table.
            val salt = IndexState.derive(SEED)
            // USE_BYTES is true, so this branch runs and returns whenever decode is called. The
            // chars and codes branches are reached only if the flags differ. Each branch reads its
            // input back to front: with three inputs, out[0] comes from the last input and out[2]
            // from the first. This branch adds offset to the table index, while the other two
            // subtract it.
            if (USE_BYTES) {
                state.length = bytes!!.size
                val out = CharArray(state.length)
                state.position = 0
                while (state.position < state.length) {
                    out[state.position] =
                        (table!![bytes[state.length - 1 - state.position] + offset].code - salt).toChar()
                    NativeBridge.advance(state, state)
                }
                return String(out)
            }
            if (USE_CHARS) {
                state.length = chars!!.size
                val out = CharArray(state.length)
                state.position = 0
                while (state.position < state.length) {
                    out[state.position] =
                        (table!![chars[state.length - 1 - state.position].code - offset].code - salt).toChar()
                    NativeBridge.advance(state, state)
                }
                return String(out)
            }
            // Unlike the two branches above, this loop steps position itself instead of calling
            // NativeBridge.advance.
            state.length = codes!!.size
            val out = CharArray(state.length)
            state.position = 0
            while (state.position < state.length) {
                out[state.position] =
                    (table!![codes[state.length - 1 - state.position] - offset].code - salt).toChar()
                state.position++
            }
            return String(out)
        }
    }
}
