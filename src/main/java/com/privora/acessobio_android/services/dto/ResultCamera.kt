/*
 * Renders a camera capture result, holding a base64 payload and an encrypted value, as text whose
 * fixed literal pieces are rebuilt at call time rather than stored as constants. toString derives
 * the arguments for each piece from platform calls and hands them to decodeSegment. decodeSegment
 * looks up helper methods by reflection, gets an index and a length, and walks the companion's
 * byte table backwards to build characters. Resolved methods are kept in
 * ReflectionCache.methodCache, so each lookup runs once per key, and decodeSegment passes its text
 * back through a one-element array.
 */
package com.privora.acessobio_android.services.dto

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.sdk.capture.DecodeState
import io.unico.sdk.capture.ReflectionCache
import java.lang.reflect.Method

/**
 * Equality, hashing and copy come from the data class over both fields; only toString is
 * overridden.
 */
data class ResultCamera (
    val base64: String,
    val encrypted: String
){
    /**
     * Builds prefix, base64, separator, encrypted and a closing parenthesis, with prefix and
     * separator each decoded by its own decodeSegment call.
     */
    override fun toString(): String {
        // Shifting a ViewConfiguration value right by 16 gives zero for any value below 65536, so
        // such terms leave the base constants unchanged; the same pattern recurs in the arguments
        // below.
        val prefixLength = -22 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        // signOf maps the friction to -1, 0 or 1, so the seed moves by at most one from the
        // constant.
        val prefixSeed = signOf(scrollFriction) + 513202039
        val prefixOffset = TextUtils.indexOf("", "", 0) + 1894170634
        val prefixMask = (-90 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toByte()
        val prefixAddend = ((ViewConfiguration.getFadingEdgeLength() shr 16) - 5).toShort()
        // decodeSegment writes its string into element 0, so the array needs exactly one slot
        // before the call.
        val prefixOut = arrayOfNulls<Any>(1)
        decodeSegment(prefixLength, prefixSeed, prefixOffset, prefixMask, prefixAddend, prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        val base64 = this.base64
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as an Int, so
        // separatorLength works out to -22.
        val separatorLength = Color.rgb(0, 0, 0) + 16777194
        val separatorSeed = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 513202002
        val separatorOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 1894170654
        val separatorMask = (View.resolveSize(0, 0) + 108).toByte()
        val pointLength = PointF.length(0.0f, 0.0f)
        // PointF.length(0, 0) is 0, so signOf returns 0 and the addend is 16.
        val separatorAddend = (signOf(pointLength) + 16).toShort()
        val separatorOut = arrayOfNulls<Any>(1)
        decodeSegment(separatorLength, separatorSeed, separatorOffset, separatorMask, separatorAddend, separatorOut)
        return prefix + base64 + (separatorOut[0] as String).intern() + encrypted + ")"
    }

    companion object {

        // 0xa1d820f88c464c89 as a signed long
        private const val XOR_KEY = -0x5e27df0773b9b377L

        /**
         * These keys are xored with XOR_KEY and truncated to Int before use, so only the low 32
         * bits of XOR_KEY affect them; lengthKey is also passed raw to the reflective index
         * helper.
         */
        private val offsetKey = 56587135
        private val lengthKey = -1941549924
        private val seedKey = 1831822419
        /**
         * Read as 16-bit entries in place of encodedData, only on the branches taken when
         * encodedData is null.
         */
        private var encodedShorts: ShortArray? = null
        /**
         * Every entry is xored with XOR_KEY and cut back to a byte when read, so only the key's
         * low byte changes a value.
         */
        private var encodedData: ByteArray? = byteArrayOf(
            118,
            61,
            -44,
            -11,
            -48,
            48,
            -41,
            40,
            -17,
            -57,
            57,
            -22,
            38,
            52,
            -25,
            58,
            -33,
            32,
            36,
            51,
            126,
            44,
            10,
            4,
            -47,
            2,
            -46,
            -38,
            0,
            -36,
            -112,
            1
        )

        /**
         * NaN compares false both ways, so it yields -1 just like a negative value.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // Decodes one string segment from the encoded table and stores it in out[0]
        private fun decodeSegment(lengthIndex: Int, seed: Int, offset: Int, mask: Byte, addend: Short, out: Array<Any?>) {
            // DecodeState carries position, current, previous and count between this method and
            // the reflective "v" helper, which supplies the first character.
            val state = DecodeState()
            val builder = StringBuilder()
            var length = try {
                // The helper is resolved through ReflectionCache.resolveClass on first use and
                // stored under this key, so later calls skip getMethod; it is invoked statically
                // with a null receiver.
                var method = ReflectionCache.methodCache.get(-511700685)
                if (method == null) {
                    val minVolume = AudioTrack.getMinVolume()
                    method = (ReflectionCache.resolveClass(
                        102 - signOf(minVolume),
                        91 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        View.resolveSize(0, 0).toChar()
                    ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-511700685, method)
                }
                (method as Method).invoke(null, lengthIndex, lengthKey) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing the cause surfaces the helper's own exception, or the wrapper when
                // there is no cause.
                throw e.cause ?: e
            }
            // A length of -1 means the real length is read from the table itself
            val usesTable = length == -1
            // Each table byte is passed through the reflective "y" helper into a fresh array; that
            // copy only feeds the null check below, since the reads still use encodedData.
            if (usesTable) {
                var table = encodedData
                if (table != null) {
                    val mapped = ByteArray(table.size)
                    for (index in table.indices) {
                        val value = table[index]
                        val mappedValue = try {
                            var method = ReflectionCache.methodCache.get(-342927639)
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = (ReflectionCache.resolveClass(
                                    265 - signOf(fraction),
                                    104 - TextUtils.lastIndexOf("", '0'),
                                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-342927639, method)
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = mappedValue
                    }
                    table = mapped
                }
                if (table != null) {
                    val data = encodedData
                    val key = offsetKey
                    // The "s" helper combines offset and offsetKey into the index of the entry
                    // that holds the length.
                    val index = try {
                        var method = ReflectionCache.methodCache.get(-511700685)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                Drawable.resolveOpacity(0, 0) + 102,
                                ExpandableListView.getPackedPositionGroup(0L) + 91,
                                Color.blue(0).toChar()
                            ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-511700685, method)
                        }
                        (method as Method).invoke(null, offset, key) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The stored byte and the decoded lengthKey are added and truncated to a byte,
                    // so a table-read length lies between -128 and 127.
                    length = ((data!![index].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    length = ((encodedShorts!![offset + (offsetKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // With offset 100, length 5, decoded offsetKey 0 and usesTable, position is 104,
                // and the loop reads entries 104, 103, 102 and 101 for the four characters after
                // the first.
                state.position = offset + length - 2 + (offsetKey.toLong() xor XOR_KEY).toInt() + (if (usesTable) 1 else 0)
                val key = seedKey
                // "v" receives the state, seed, seedKey and builder and returns the builder; the
                // first character it leaves in state.current is then appended.
                val target = try {
                    var method = ReflectionCache.methodCache.get(-1271776517)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            AndroidCharacter.getMirror('0').code + 503,
                            (ViewConfiguration.getTouchSlop() shr 8) + 61,
                            (ViewConfiguration.getTouchSlop() shr 8).toChar()
                        ) as Class<*>).getMethod(
                            "v",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.methodCache.put(-1271776517, method)
                    }
                    (method as Method).invoke(null, state, seed, key, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                var table = encodedData
                if (table != null) {
                    val decrypted = ByteArray(table.size)
                    for (index in table.indices) {
                        decrypted[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = decrypted
                }
                // fromTable is true exactly when encodedData is non-null; the loop reads and xors
                // encodedData itself rather than the copy.
                val fromTable = table != null
                // count starts at 1 because "v" supplied the first character, so the loop adds
                // length - 1 more.
                state.count = 1
                // Each character is the previous one plus the next table entry, walking the table backwards
                while (state.count < length) {
                    if (fromTable) {
                        val value = (encodedData!![state.position--].toLong() xor XOR_KEY).toInt().toByte()
                        // With previous 'A' (65), value 3, addend 16 and mask 0, the next
                        // character is 65 + 19 = 84, 'T'; byte truncation wraps sums above 127 to
                        // negatives, so a step can move backwards.
                        state.current = (state.previous.code + ((value + addend).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor XOR_KEY).toInt().toShort()
                        // Same rule as the byte branch, but with 16-bit wraparound.
                        state.current = (state.previous.code + ((value + addend).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // When length is zero or negative the builder is never written, so slot 0 receives an
            // empty string.
            out[0] = builder.toString()
        }
    }
}
