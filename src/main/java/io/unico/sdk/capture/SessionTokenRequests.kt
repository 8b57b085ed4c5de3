/*
 * Builds the HttpRequest for the session-token service, typed to parse into
 * FaceTecSessionTokenServiceResponse. The base URL, the path and four header names are not held as
 * plain literals; they are produced on each call by decodeChars or decryptString. decodeChars
 * reads slices of encodedChars, and decryptString runs a 16-round pairwise cipher. Both hand their
 * per-character steps to methods that RuntimeClasses loads by reflection and caches in methodCache
 * under fixed integer keys. The object's init block calls initKeys to fill encodedChars and the
 * key fields both decoders read, so no decode can run before that. The caller supplies three
 * header values: table, from and to.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.lang.reflect.Type

object SessionTokenRequests {

    private var guardSeed = 0
    private var rotatingSlot = 1
    /**
     * Source for decodeChars, which reads the slice offset until offset + length - 1; it is set by
     * initKeys.
     */
    private var encodedChars = CharArray(0)
    /**
     * The four xorKey chars feed decryptString's rounds. A and D go into the add-and-shift terms,
     * while C and E are passed to the runtime round method.
     */
    private var xorKeyC = '\u0000'
    private var xorKeyE = '\u0000'
    private var flipSeed = 1
    private var xorKeyD = '\u0000'
    /**
     * Passed unchanged to the per-character mixing method in decodeChars, together with the index
     * and the caller's key.
     */
    private var cipherKey = 0L
    private var xorKeyA = '\u0000'
    private var slotIndex = 0

    /**
     * Kotlin runs this once, on first access to the object, so the keys are in place before
     * buildSession can decode anything.
     */
    init {
        initKeys()
        val seed = flipSeed + 101
        slotIndex = seed % 128
        val parity = seed % 2
    }

    /**
     * Each call decodes every string afresh. intern() makes repeated results share one String
     * instance across calls.
     */
    @JvmStatic
    fun buildSession(
        table: String,
        from: String,
        to: String
    ): HttpRequest {
        val zero = 0
        val baseUrlOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1
        val baseUrlLength = 3 - TextUtils.indexOf("", "", 0)
        // PointF.length(0, 0) is 0, so the sign expression on the next line yields 0 and
        // baseUrlKey is the char with code 37917.
        val length = PointF.length(0.0f, 0.0f)
        val baseUrlKey = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 37917).toChar()
        val baseUrlOut = arrayOfNulls<Any>(1)
        decodeChars(baseUrlOffset, baseUrlLength, baseUrlKey, baseUrlOut)
        val baseUrl = (baseUrlOut[0] as String).intern()

        // Thread priorities run from -20 to 19, so priority + 20 lies in 0..39, the shift by 6
        // always gives 0, and pathLength is 48.
        val pathLength = ((Process.getThreadPriority(0) + 20) shr 6) + 48
        val pathOut = arrayOfNulls<Any>(1)
        decryptString("", pathLength, pathOut)
        val path = (pathOut[0] as String).intern()

        val firstHeaderNameLength = TextUtils.lastIndexOf("", '0', 0, 0) + 13
        val firstHeaderNameOut = arrayOfNulls<Any>(1)
        decryptString("", firstHeaderNameLength, firstHeaderNameOut)
        val firstHeaderName = (firstHeaderNameOut[0] as String).intern()

        // Any velocity below 65536 shifts to 0, which makes the length 16.
        val firstHeaderValueLength = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 16
        val firstHeaderValueOut = arrayOfNulls<Any>(1)
        decryptString("", firstHeaderValueLength, firstHeaderValueOut)
        val firstHeaderValue = (firstHeaderValueOut[0] as String).intern()

        val length1 = PointF.length(0.0f, 0.0f)
        // With the length again 0, the offset is 3 - 0 = 3; Color.blue(0) is 0, giving
        // tableHeaderLength 6.
        val tableHeaderOffset = 3 - (if (length1 > 0.0f) 1 else if (length1 == 0.0f) 0 else -1)
        val tableHeaderLength = 6 - Color.blue(0)
        val tableHeaderKey = (9275 - ExpandableListView.getPackedPositionChild(0L)).toChar()
        val tableHeaderOut = arrayOfNulls<Any>(1)
        decodeChars(tableHeaderOffset, tableHeaderLength, tableHeaderKey, tableHeaderOut)
        val tableHeaderName = (tableHeaderOut[0] as String).intern()

        // A packed position of 0L has group type 0, so fromHeaderLength is 13.
        val fromHeaderLength = 13 - ExpandableListView.getPackedPositionType(0L)
        val fromHeaderOut = arrayOfNulls<Any>(1)
        decryptString("", fromHeaderLength, fromHeaderOut)
        val fromHeaderName = (fromHeaderOut[0] as String).intern()

        // resolveOpacity returns op1 when both opacities are equal, so it gives 0 here and the
        // length is 12.
        val toHeaderLength = 12 - Drawable.resolveOpacity(0, 0)
        val toHeaderOut = arrayOfNulls<Any>(1)
        decryptString("", toHeaderLength, toHeaderOut)
        val toHeaderName = (toHeaderOut[0] as String).intern()

        // mutableMapOf keeps insertion order. If two decoded names were equal, the later pair
        // would overwrite the earlier one.
        val headers = mutableMapOf(
            firstHeaderName to firstHeaderValue,
            tableHeaderName to table,
            fromHeaderName to from,
            toHeaderName to to
        )
        val responseType: Type = FaceTecSessionTokenServiceResponse::class.java
        // Body and the next two arguments are null, so the request carries only URL, path, headers
        // and the response type.
        val request = HttpRequest(baseUrl, path, headers, null, null, null, responseType)
        val check = flipSeed + 35
        slotIndex = check % 128
        if ((if (check % 2 != 0) 1 else zero) != 1) {
            return request
        }
        val unreachable = (null as Array<Any?>?)!!.size
        return request
    }

    // Rebuilds a string from encodedChars; each char is transformed by methods loaded at runtime.
    private fun decodeChars(offset: Int, length: Int, key: Char, out: Array<Any?>) {
        // The holder is handed to a runtime method that moves holder.index forward. Nothing else
        // in either loop changes the index, so both loops depend on that call to finish.
        val holder = IndexHolder()
        val transformed = LongArray(length)
        holder.index = 0
        // The first pass turns each encoded char into a Long. It does this in two reflective
        // steps, one that expands the char and one that mixes it with its index, cipherKey and
        // key.
        while (holder.index < length) {
            val position = holder.index
            val encoded = encodedChars[offset + holder.index]
            val expanded = try {
                val args = arrayOf<Any?>(encoded.code)
                // Each reflective step looks in methodCache first and loads the class only on a
                // miss, so the platform-derived loadClass arguments are computed at most once per
                // key.
                var method = RuntimeClasses.methodCache.get(-343523459)
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // currentThreadTimeMillis is never below -1, so the sign term is 1 and classId
                    // is 265; normalizeMetaState(0) is 0, making classSize 105.
                    val classId = 266 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                    val classSize = KeyEvent.normalizeMetaState(0) + 105
                    val elapsed = SystemClock.elapsedRealtime()
                    method = (RuntimeClasses.loadClass(
                        classId, classSize,
                        ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    RuntimeClasses.methodCache.put(-343523459, method)
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps failures from the target in an exception whose cause is the
                // real error. Rethrowing that cause gives the caller the underlying exception
                // rather than the reflection wrapper.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val indexValue = holder.index.toLong()
            val keyValue = cipherKey
            // Arguments are in order: the expanded value, the position as a Long, cipherKey, then
            // the key char's code. This order matches the (long, long, long, int) signature looked
            // up on the next lines.
            val mixed = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = key.code
                args[2] = keyValue
                args[1] = indexValue
                args[0] = expanded
                var method = RuntimeClasses.methodCache.get(-1299655986)
                if (method == null) {
                    method = (RuntimeClasses.loadClass(
                        KeyEvent.getDeadChar(0, 0) + 551,
                        61 - View.getDefaultSize(0, 0),
                        View.resolveSizeAndState(0, 0, 0).toChar()
                    ) as Class<*>)
                        .getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    RuntimeClasses.methodCache.put(-1299655986, method)
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Stored by position, which was captured before the advance call so a moved index
            // cannot shift the slot.
            transformed[position] = mixed
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = holder
                args[0] = holder
                var method = RuntimeClasses.methodCache.get(-123777140)
                if (method == null) {
                    method = (RuntimeClasses.loadClass(
                        265 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (KeyEvent.getMaxKeyCode() shr 16) + 105,
                        (-1 - Process.getGidForName("")).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    RuntimeClasses.methodCache.put(-123777140, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val step = guardSeed + 103
            rotatingSlot = step % 128
            val parity = step % 2
        }

        // The second pass uses the same cache key -123777140 as the first pass's advance call, so
        // the method loaded there is reused.
        val decoded = CharArray(length)
        holder.index = 0
        while ((if (holder.index < length) 0 else 1) != 1) {
            // Only the low 16 bits of each mixed Long survive the Int-then-Char conversion. For
            // example, 0x1_0041 becomes char code 0x41.
            decoded[holder.index] = transformed[holder.index].toInt().toChar()
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = holder
                args[0] = holder
                var method = RuntimeClasses.methodCache.get(-123777140)
                if (method == null) {
                    method = (RuntimeClasses.loadClass(
                        265 - (ViewConfiguration.getTapTimeout() shr 16),
                        KeyEvent.getDeadChar(0, 0) + 105,
                        ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    RuntimeClasses.methodCache.put(-123777140, method)
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val step = guardSeed + 77
            rotatingSlot = step % 128
            val parity = step % 2
        }
        // Callers receive the result through out[0] and cast it to String.
        out[0] = String(decoded)
    }

    // Decrypts the input two chars at a time with 16 rounds whose round function is loaded at runtime.
    private fun decryptString(encoded: String?, length: Int, out: Array<Any?>) {
        val start = guardSeed + 59
        var next = start % 128
        rotatingSlot = next
        val chars: Any?
        if (start % 2 == 0) {
            val trap = 1 / 0
        }
        if (encoded == null) {
            chars = encoded
        } else {
            next += 51
            guardSeed = next % 128
            val parity = next % 2
            chars = encoded.toCharArray()
            val step = guardSeed + 11
            rotatingSlot = step % 128
            val stepParity = step % 2
        }
        val source = chars as CharArray
        // The runtime method keyed 613604141 moves this holder's index forward after each pair.
        // The loop ends only once that index reaches source.size.
        val holder = CharIndexHolder()
        val result = CharArray(source.size)
        holder.index = 0
        val pair = CharArray(2)
        while (true) {
            // Exit point: only the first length chars of result are kept, so length must not
            // exceed source.size.
            if ((if (holder.index < source.size) 0 else 75) != 0) {
                out[0] = String(result, 0, length)
                return
            }
            // Reads two chars per pass, so an odd-sized source fails on the last index + 1.
            pair[0] = source[holder.index]
            pair[1] = source[holder.index + 1]
            // sum starts at 58224 and falls by 40503 each round: 58224, 17721, -22782 and so on
            // over 16 rounds, all within Int range.
            var sum = 58224
            val step = guardSeed + 9
            rotatingSlot = step % 128
            val parity = step % 2
            for (round in 0 until 16) {
                val right = pair[1]
                // The left half, plus sum, is XORed with itself shifted left 4 plus a key term.
                // toChar keeps only the low 16 bits of xorKeyA XOR the constant, so the constant's
                // upper bits have no effect.
                val mixedLeft = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (xorKeyA.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                val shiftedLeft = pair[0].code ushr 5
                val roundKeyC = xorKeyC
                // The runtime round method combines the old right half, both mixed terms and
                // xorKeyC into the new right half, which must come back as a Char.
                val newRight = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = roundKeyC.code
                    args[2] = shiftedLeft
                    args[1] = mixedLeft
                    args[0] = right.code
                    var method = RuntimeClasses.methodCache.get(726135177)
                    if (method == null) {
                        method = (RuntimeClasses.loadClass(
                            (Process.myPid() shr 22) + 551,
                            -16777155 - Color.rgb(0, 0, 0),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>)
                            .getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        RuntimeClasses.methodCache.put(726135177, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The right half is replaced before the left is computed, so the second half-round
                // sees the updated right value.
                pair[1] = newRight
                val left = pair[0]
                // Mirrors the first half-round with the halves and keys swapped, using the new
                // right half, xorKeyD and xorKeyE.
                val mixedRight = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (xorKeyD.code.toLong() xor 0x37c2c49647c10e21L).toInt().toChar().code)
                val shiftedRight = pair[1].code ushr 5
                val roundKeyE = xorKeyE
                val newLeft = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = roundKeyE.code
                    args[2] = shiftedRight
                    args[1] = mixedRight
                    args[0] = left.code
                    var method = RuntimeClasses.methodCache.get(726135177)
                    if (method == null) {
                        method = (RuntimeClasses.loadClass(
                            550 - TextUtils.indexOf("", '0'),
                            61 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            KeyEvent.normalizeMetaState(0).toChar()
                        ) as Class<*>)
                            .getMethod(
                                "",
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                        RuntimeClasses.methodCache.put(726135177, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // After this step both halves of the pair have changed once, and the round
                // finishes with sum lowered for the next one.
                pair[0] = newLeft
                sum -= 40503
            }
            // Results go back at the same two positions they were read from, keeping the output
            // aligned with the input.
            result[holder.index] = pair[0]
            result[holder.index + 1] = pair[1]
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = holder
                args[0] = holder
                var method = RuntimeClasses.methodCache.get(613604141)
                if (method == null) {
                    val classId = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 551
                    val classSize = 61 - (ViewConfiguration.getTapTimeout() shr 16)
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    method = (RuntimeClasses.loadClass(
                        classId, classSize,
                        (1 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()
                    ) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    RuntimeClasses.methodCache.put(613604141, method)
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
    }

    /**
     * Sets encodedChars and four of the key fields. Both decoders read these, so it must run
     * before either decodes.
     */
    internal fun initKeys() {
        encodedChars = charArrayOf()
        cipherKey = 8152546452819216356L
        xorKeyE = '\ub511'
        xorKeyA = '\u5c05'
        xorKeyD = '\ub53f'
        xorKeyC = '\u2dc2'
    }
}
