/*
 * Holds one typed value for a tag: a tag id (typeCode), a component type (errorCode), a component
 * count (length), an offset, a start position and a payload. Each setter checks the component type
 * and value ranges and stores the values in one internal form: LongArray for integer types,
 * ByteArray for bytes and text, and an array of RationalValue for fractions. It then updates
 * length, and when flag is set it rejects any count that differs from the stored length. Readers
 * convert the payload back to ints or a string, and getDataSize multiplies the count by a per-type
 * byte size. Labels, type names, the charset and a date pattern come from decodeString and
 * decodeBlocks, which call helper methods found through ReflectionCache and cached by integer key.
 * The companion init calls initKeys before any decoding.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Arrays

/**
 * While flag is true the component count is fixed: every setter first rejects an input whose size
 * differs from length, so the count must be set correctly at construction.
 */
open class TagEntry internal constructor(
    private val typeCode: Short,
    private val errorCode: Short,
    private var length: Int,
    private var offset: Int,
    private var flag: Boolean
) {
    /**
     * Set only through setStart; read by getStart and printed by toString.
     */
    private var start = 0

    var tableId = 0

    /**
     * Null until a setter succeeds, then a LongArray, a ByteArray or an Array<out RationalValue?>,
     * depending on which setter stored it.
     */
    private var payload: Any? = null

    fun getOffset(): Int {
        return offset
    }

    protected fun setOffset(i: Int) {
        this.offset = i
    }

    fun getTypeCode(): Short {
        return typeCode
    }

    fun getErrorCode(): Short {
        return errorCode
    }

    /**
     * Multiplies the count by the byte size for the type. For example, type 3 with length 4 gives
     * 4 * 2 = 8, and type 5 with length 1 gives 8. Types 0, 6 and 8 give 0, and a type outside
     * 0..10 throws ArrayIndexOutOfBoundsException from componentSize.
     */
    fun getDataSize(): Int {
        return getLength() * componentSize(getErrorCode())
    }

    fun getLength(): Int {
        return length
    }

    /**
     * No check is made against the payload, so after this call length and the stored array size
     * can differ.
     */
    protected fun setLength(length: Int) {
        this.length = length
    }

    fun hasValue(): Boolean {
        return payload != null
    }

    /**
     * Accepts types 3, 9 and 4 only. The length check runs first, so with flag set and length 2, a
     * three-element array fails before the type is looked at. Type 3 rejects anything outside
     * 0..65535 (70000 fails), type 4 rejects negatives (-1 fails), and type 9 takes any int.
     */
    fun setIntValues(ints: IntArray): Boolean {
        if (isLengthMismatch(ints.size)) {
            return false
        }
        val type = this.errorCode.toInt()
        if (type != 3 && type != 9 && type != 4) {
            return false
        }
        if (type == 3 && exceedsUnsignedShort(ints)) {
            return false
        }
        if (this.errorCode.toInt() == 4 && hasNegative(ints)) {
            return false
        }
        // Widened to Long so that integer payloads share one form with setLongValues, which
        // getValueAsInts and getValueAt expect.
        val longs = LongArray(ints.size)
        for (i in ints.indices) {
            longs[i] = ints[i].toLong()
        }
        payload = longs
        this.length = ints.size
        return true
    }

    /**
     * Accepts only type 4, with every value in 0..4294967295. The caller's array is stored as the
     * payload itself, so later writes to it change this entry's value.
     */
    fun setLongValues(ls: LongArray): Boolean {
        if (!isLengthMismatch(ls.size)) {
            if (this.errorCode.toInt() == 4) {
                if (exceedsUnsignedInt(ls)) {
                    return false
                }
                this.payload = ls
                this.length = ls.size
                return true
            }
        }
        return false
    }

    /**
     * Accepts types 2 and 7 and encodes the text with the companion charset. With type 2, "AB"
     * becomes three bytes, the last one zero, so length becomes 3. With type 7, "AB" stays two
     * bytes. The count check uses the final byte count, so with flag set a fixed length for type 2
     * has to include the terminator.
     */
    fun setStringValue(s: String): Boolean {
        when (this.errorCode.toInt()) {
            2, 7 -> {
            }
            else -> return false
        }
        var data = s.toByteArray(charset)
        if (data.isNotEmpty()) {
            // type 7 keeps the bytes as they are, otherwise a terminating zero is appended
            if (data[data.size - 1].toInt() != 0 && this.errorCode.toInt() != 7) {
                data = Arrays.copyOf(data, data.size + 1)
            }
        } else if (this.errorCode.toInt() == 2) {
            // An empty type-2 string becomes a single zero byte only when the current length is 1;
            // otherwise it stays an empty array and length becomes 0.
            if (this.length == 1) {
                data = byteArrayOf(0)
            }
        }
        val len = data.size
        if (isLengthMismatch(len)) {
            return false
        }
        this.length = len
        this.payload = data
        return true
    }

    /**
     * Accepts types 5 and 10. Type 5 needs each numerator and denominator in 0..4294967295; type
     * 10 needs them within the signed 32-bit range. A null element makes either check throw
     * NullPointerException. The array is stored as given, not copied.
     */
    fun setRationalValues(actions: Array<out RationalValue?>): Boolean {
        if (isLengthMismatch(actions.size)) {
            return false
        }
        when (this.errorCode.toInt()) {
            5, 10 -> {
            }
            else -> return false
        }
        if (this.errorCode.toInt() == 5 && exceedsUnsignedRational(actions)) {
            return false
        }
        if (this.errorCode.toInt() == 10 && exceedsSignedRational(actions)) {
            return false
        }
        this.payload = actions
        length = actions.size
        return true
    }

    /**
     * Accepts types 1 and 7 and copies len bytes from bs, starting at off, into a new array. Later
     * writes to bs do not reach the payload.
     */
    fun setByteRange(bs: ByteArray?, off: Int, len: Int): Boolean {
        if (isLengthMismatch(len)) {
            return false
        }
        when (this.errorCode.toInt()) {
            1, 7 -> {
            }
            else -> return false
        }
        this.payload = ByteArray(len)
        System.arraycopy(bs, off, this.payload, 0, len)
        this.length = len
        return true
    }

    fun setBytes(bs: ByteArray?): Boolean {
        // Copies the whole array; a null argument throws NullPointerException here before any
        // check runs.
        return setByteRange(bs, 0, bs!!.size)
    }

    /**
     * Only LongArray payloads convert; byte, text and rational payloads give an empty array. toInt
     * keeps the low 32 bits, so a type-4 value of 4294967295 reads back as -1.
     */
    fun getValueAsInts(): IntArray {
        if (payload == null) {
            return IntArray(0)
        }
        val value = payload
        if (value !is LongArray) {
            return IntArray(0)
        }
        val ints = IntArray(value.size)
        for (i in value.indices) {
            ints[i] = value[i].toInt()
        }
        return ints
    }

    /**
     * A single-element array prints as its bare element, so LongArray [7] gives "7", while [1, 2]
     * gives "[1, 2]". Type-2 bytes are decoded with the charset, and a trailing zero byte stays in
     * the text as a zero character. Other byte payloads print as a signed list.
     */
    fun getValueAsString(): String {
        val value = payload ?: return ""
        if (value is ByteArray) {
            if (this.errorCode.toInt() == 2) {
                return String(value, charset)
            }
            return Arrays.toString(value)
        }
        if (value is LongArray) {
            if (value.size != 1) {
                return Arrays.toString(value)
            }
            return value[0].toString()
        }
        if (value is Array<*>) {
            if (value.size != 1) {
                return Arrays.toString(value)
            }
            // A single null rational prints as "", the same as a missing payload.
            val first = value[0] ?: return ""
            return first.toString()
        }
        return value.toString()
    }

    /**
     * Returns element i of a LongArray payload, or of a ByteArray payload widened with sign, so
     * the byte 0xFF reads as -1. A rational or null payload throws IllegalArgumentException whose
     * message is a decoded prefix followed by typeName of the type. An index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected fun getValueAt(i: Int): Long {
        if (payload is LongArray) {
            return (payload as LongArray)[i]
        }
        val value = payload
        if (value is ByteArray) {
            return value[i].toLong()
        }
        val out = arrayOfNulls<Any>(1)
        decodeString("", 39703 - Gravity.getAbsoluteGravity(0, 0), out)
        val message = (out[0] as String).intern() + typeName(errorCode)
        throw IllegalArgumentException(message)
    }

    protected fun getStart(): Int {
        return start
    }

    protected fun setStart(start: Int) {
        this.start = start
    }

    protected fun setFlag(parse: Boolean) {
        flag = parse
    }

    protected fun getFlag(): Boolean {
        return flag
    }

    // true when the flag is set and the given count differs from the stored length
    private fun isLengthMismatch(i: Int): Boolean {
        // Nothing is checked when flag is false, so setters then accept any size and overwrite
        // length.
        return flag && this.length != i
    }

    /**
     * Compares typeCode, length and the type, then the payload by content for each array kind.
     * offset, start, flag and tableId play no part in the result.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (obj is TagEntry) {
            if (obj.typeCode == typeCode && obj.length == length && obj.errorCode == errorCode) {
                val value = payload
                if (value == null) {
                    return obj.payload == null
                }
                val otherValue = obj.payload ?: return false
                if (value is LongArray) {
                    if (otherValue !is LongArray) {
                        return false
                    }
                    return Arrays.equals(value, otherValue)
                }
                // isArrayOf checks the runtime element type, so an Array<RationalValue?> stored by
                // setRationalValues matches another one. Elements are compared with
                // RationalValue.equals.
                if (value is Array<*> && value.isArrayOf<RationalValue>()) {
                    if (!(otherValue is Array<*> && otherValue.isArrayOf<RationalValue>())) {
                        return false
                    }
                    return Arrays.equals(value, otherValue)
                }
                if (value is ByteArray) {
                    if (otherValue !is ByteArray) {
                        return false
                    }
                    return Arrays.equals(value, otherValue)
                }
                // Reached only for payload kinds that the setters here never store.
                return value == otherValue
            }
        }
        return false
    }

    /**
     * Joins a header formatted with typeCode to labelled offset, type name, length, start and
     * value text, and ends with a closing piece. Each literal piece is produced at call time by
     * decodeString or decodeBlocks, with a key made from a constant and a platform call's result.
     */
    override fun toString(): String {
        val out = arrayOfNulls<Any>(1)
        decodeString("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 7919, out)
        val header = String.format((out[0] as String).intern(), typeCode)
        val out1 = arrayOfNulls<Any>(1)
        decodeString("", (ViewConfiguration.getPressedStateDuration() shr 16) + 53401, out1)
        val offsetLabel = (out1[0] as String).intern()
        val out2 = arrayOfNulls<Any>(1)
        decodeString("", TextUtils.indexOf("", '0') + 65480, out2)
        val typeLabel = (out2[0] as String).intern()
        val out3 = arrayOfNulls<Any>(1)
        decodeString("", 57457 - ExpandableListView.getPackedPositionGroup(0L), out3)
        val lengthLabel = (out3[0] as String).intern()
        val out4 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), TextUtils.indexOf("", "", 0) + 9, out4)
        val startLabel = (out4[0] as String).intern()
        val out5 = arrayOfNulls<Any>(1)
        decodeString("", 57991 - View.MeasureSpec.getMode(0), out5)
        val valueLabel = (out5[0] as String).intern()
        val valueText = getValueAsString()
        val out6 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), -ImageFormat.getBitsPerPixel(0), out6)
        // The type is shown through typeName, so a type code outside the known set appears as an
        // empty name.
        return header + offsetLabel + offset + typeLabel + typeName(errorCode) + lengthLabel + length +
                startLabel + start + valueLabel + valueText + (out6[0] as String).intern()
    }

    companion object {
        /**
         * Set by initKeys. decodeString XORs it, together with a fixed constant, into every
         * decoded character value.
         */
        private var charKey = 0L
        /**
         * Null until initKeys runs. decodeBlocks reads it with !!, so it must be set before any
         * block decoding.
         */
        private var blockKeys: IntArray? = null
        /**
         * Decoded in init and passed to Charset.forName, which throws if the name is not
         * supported. setStringValue and getValueAsString both use it.
         */
        private val charset: Charset

        // bytes per component, indexed by type code
        private val typeSizes: IntArray
        /**
         * Pattern produced by decodeBlocks during init.
         */
        private val dateFormat: SimpleDateFormat

        init {
            // Has to run first: the decodeBlocks call on the next lines reads blockKeys.
            initKeys()
            val out = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), (ViewConfiguration.getEdgeSlop() shr 16) + 8, out)
            charset = Charset.forName((out[0] as String).intern())
            // Eleven slots so that type codes 0..10 can index it directly. Codes 0, 6 and 8 keep
            // size 0.
            typeSizes = IntArray(11)
            typeSizes[1] = 1
            typeSizes[2] = 1
            typeSizes[3] = 2
            typeSizes[4] = 4
            typeSizes[5] = 8
            typeSizes[7] = 1
            typeSizes[9] = 4
            typeSizes[10] = 8
            val out1 = arrayOfNulls<Any>(1)
            decodeBlocks(intArrayOf(), Color.alpha(0) + 19, out1)
            dateFormat = SimpleDateFormat((out1[0] as String).intern())
        }

        @JvmStatic
        fun isValidGroupId(i: Int): Boolean {
            return when (i) {
                0, 1, 2, 3, 4 -> true
                else -> false
            }
        }

        @JvmStatic
        fun isValidType(s: Short): Boolean {
            return when (s.toInt()) {
                1, 2, 3, 4, 5, 7, 9, 10 -> true
                else -> false
            }
        }

        /**
         * Plain array lookup, with no range check on the code.
         */
        private fun componentSize(s: Short): Int {
            return typeSizes[s.toInt()]
        }

        /**
         * Returns a decoded label for each accepted type code and "" for any other code. Each
         * branch builds its own decoder key from a constant and a platform call.
         */
        private fun typeName(s: Short): String {
            when (s.toInt()) {
                1 -> {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val out = arrayOfNulls<Any>(1)
                    decodeBlocks(
                        intArrayOf(),
                        (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 13,
                        out
                    )
                    return (out[0] as String).intern()
                }
                2 -> {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val out = arrayOfNulls<Any>(1)
                    decodeBlocks(
                        intArrayOf(),
                        (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 4,
                        out
                    )
                    return (out[0] as String).intern()
                }
                3 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), 14 - ExpandableListView.getPackedPositionType(0L), out)
                    return (out[0] as String).intern()
                }
                4 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeString("", 10656 - TextUtils.lastIndexOf("", '0', 0, 0), out)
                    return (out[0] as String).intern()
                }
                5 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeString("", 60779 - Color.blue(0), out)
                    return (out[0] as String).intern()
                }
                7 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeString("", ExpandableListView.getPackedPositionChild(0L) + 59334, out)
                    return (out[0] as String).intern()
                }
                9 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), 4 - (KeyEvent.getMaxKeyCode() shr 16), out)
                    return (out[0] as String).intern()
                }
                10 -> {
                    val out = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), TextUtils.indexOf("", "", 0) + 8, out)
                    return (out[0] as String).intern()
                }
                else -> return ""
            }
        }

        /**
         * Returns true when any value falls outside 0..65535. An empty array returns false.
         */
        private fun exceedsUnsignedShort(ints: IntArray): Boolean {
            for (value in ints) {
                if (value > 65535) {
                    return true
                }
                if (value < 0) {
                    return true
                }
            }
            return false
        }

        /**
         * The allowed range is 0 to 2^32 - 1, checked per element. An empty array passes.
         */
        private fun exceedsUnsignedInt(ls: LongArray): Boolean {
            for (value in ls) {
                if (value < 0L || value > 4294967295L) {
                    return true
                }
            }
            return false
        }

        /**
         * Because the input holds ints, type-4 values set through setIntValues are limited to
         * 0..2147483647; larger values have to go through setLongValues.
         */
        private fun hasNegative(ints: IntArray): Boolean {
            for (value in ints) {
                if (value < 0) {
                    return true
                }
            }
            return false
        }

        /**
         * Checks the numerator and the denominator separately against 0..4294967295. A zero
         * denominator is not rejected.
         */
        private fun exceedsUnsignedRational(actions: Array<out RationalValue?>): Boolean {
            for (action in actions) {
                if (action!!.numerator() < 0L) {
                    return true
                }
                if (action.denominator() < 0L) {
                    return true
                }
                if (action.numerator() > 4294967295L) {
                    return true
                }
                if (action.denominator() > 4294967295L) {
                    return true
                }
            }
            return false
        }

        /**
         * Numerator and denominator must each lie in -2147483648..2147483647.
         */
        private fun exceedsSignedRational(actions: Array<out RationalValue?>): Boolean {
            for (action in actions) {
                if (action!!.numerator() < -2147483648L ||
                    action.denominator() < -2147483648L ||
                    action.numerator() > 2147483647L
                ) {
                    return true
                }
                if (action.denominator() > 2147483647L) {
                    return true
                }
            }
            return false
        }

        // decodes an obfuscated string constant, one character at a time
        private fun decodeString(s: String, key: Int, out: Array<Any?>) {
            // Runs two passes over the characters, sharing one CharCipherState. The first pass
            // gets a Long for each character from a cached reflective method; the second turns
            // each Long into a character.
            val chars = s.toCharArray()
            val state = CharCipherState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            // The loop body never changes state.index itself; it moves only through whatever the
            // second reflective call does to the shared state object.
            while (state.index < chars.size) {
                val position = state.index
                val c = chars[state.index]
                val value: Long
                try {
                    val args = arrayOf<Any?>(c.code, state, state)
                    // The Method is looked up once, through ReflectionCache.loadClass and
                    // getMethod, then stored under a fixed integer key, so later calls skip the
                    // reflective lookup.
                    var method = ReflectionCache.methodCache.get(-724352210)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 551,
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 60,
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-724352210, method)
                    }
                    value = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Removes a mask made from charKey and a fixed constant; changing either value
                // changes every decoded character.
                decoded[position] = value xor (charKey xor 0x4f618b939ff86a97L)
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method = ReflectionCache.methodCache.get(-1439056298)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            TextUtils.getTrimmedLength("") + 551,
                            62 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1439056298, method)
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
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt().toChar() keeps only the low 16 bits of each decoded Long.
                result[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Uses the same cache key and method signature as the advancing call in the
                    // first pass, so whichever pass runs first stores the Method for the other.
                    var method = ReflectionCache.methodCache.get(-1439056298)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            551 - (android.os.Process.myPid() shr 22),
                            61 - View.MeasureSpec.getSize(0),
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-1439056298, method)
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
            out[0] = String(result)
        }

        // decodes an obfuscated string constant stored as 32-bit blocks
        private fun decodeBlocks(data: IntArray, count: Int, out: Array<Any?>) {
            // Treats each pair of ints as a 64-bit block, splits it into left and right 32-bit
            // halves, and runs sixteen keyed rounds on it. It then swaps the halves, XORs them
            // with two final subkeys and writes four 16-bit chars to the output.
            val state = BlockCipherState()
            val block = CharArray(4)
            val decoded = CharArray(data.size * 2)
            // blockKeys is passed through a reflective Int-to-Int method. This first converted
            // copy is used only for its size.
            var keys = blockKeys
            if (keys != null) {
                val size = keys.size
                val converted = IntArray(size)
                for (i in 0 until size) {
                    val key = keys[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionCache.methodCache.get(-343374504)
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (ReflectionCache.loadClass(
                                266 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                105 - Gravity.getAbsoluteGravity(0, 0),
                                (AndroidCharacter.getMirror('0').code - 48).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-343374504, method)
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    converted[i] = value
                }
                keys = converted
            }
            // Throws NullPointerException if initKeys has not yet set blockKeys.
            val length = keys!!.size
            val subkeys = IntArray(length)
            var keys1 = blockKeys
            if (keys1 != null) {
                val size = keys1.size
                val converted = IntArray(size)
                for (i in 0 until size) {
                    val key = keys1[i]
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(key)
                        var method = ReflectionCache.methodCache.get(-343374504)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.indexOf("", '0', 0, 0) + 266,
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 105,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-343374504, method)
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    converted[i] = value
                }
                keys1 = converted
            }
            // Copies the second converted set into subkeys, which the rounds and mixKeys work on.
            System.arraycopy(keys1, 0, subkeys, 0, length)
            state.index = 0
            while (state.index < data.size) {
                // Each int gives two chars, high half then low half. For example, 0x00410042 gives
                // 0x0041 and 0x0042.
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                // Rejoins the halves; with chars at most 0xFFFF, (0x0041 shl 16) + 0x0042 gives
                // back 0x00410042.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockCipherState.mixKeys(subkeys)
                // Rounds use subkeys 0 to 15, and the steps after the loop use 16 and 17, so the
                // key set needs at least eighteen entries.
                for (round in 0 until 16) {
                    state.left = state.left xor subkeys[round]
                    val mixed = BlockCipherState.roundFunction(state.left)
                    val value: Int
                    try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method = ReflectionCache.methodCache.get(1199083433)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                550 - ImageFormat.getBitsPerPixel(0),
                                61 - Gravity.getAbsoluteGravity(0, 0),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache.put(1199083433, method)
                        }
                        value = (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Feistel-style step: the old right half becomes the new left, and the
                    // reflective result becomes the new right.
                    state.left = state.right
                    state.right = value
                }
                val left = state.left
                state.left = state.right
                state.right = left
                state.right = state.right xor subkeys[16]
                state.left = state.left xor subkeys[17]
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockCipherState.mixKeys(subkeys)
                // Writes four chars at index * 2.
                decoded[state.index * 2] = block[0]
                decoded[state.index * 2 + 1] = block[1]
                decoded[state.index * 2 + 2] = block[2]
                decoded[state.index * 2 + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    // Like the loop in decodeString, this loop relies on the reflective call to
                    // move state.index forward; nothing else in the body changes it.
                    var method = ReflectionCache.methodCache.get(-463754138)
                    if (method == null) {
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            102 - View.MeasureSpec.getMode(0),
                            91 - TextUtils.indexOf("", ""),
                            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-463754138, method)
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
            // Keeps only the first count chars of the decoded buffer.
            out[0] = String(decoded, 0, count)
        }

        @JvmStatic
        internal fun initKeys() {
            charKey = 618190289806375961L
            blockKeys = intArrayOf()
        }
    }
}
