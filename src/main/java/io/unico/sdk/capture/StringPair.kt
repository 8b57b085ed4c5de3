/*
 * Holds an immutable pair of strings that compare, hash and print by value. Its accessors and
 * formatters also step integer counters kept in the companion object, so those counters are shared
 * by every instance. Both toString variants build their fixed text at run time: decode and
 * transform look up static methods by reflection, cache them under integer keys, and leave the
 * decoded string in slot 0 of a one-element array. invokeCached collects the lookup, caching and
 * exception unwrapping that decode and advance need.
 */
package io.unico.sdk.capture

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

internal class StringPair {
    private var first: String
    private var second: String

    /**
     * Runs before either constructor body, so the no-argument constructor leaves both strings
     * empty.
     */
    init {
        this.first = ""
        this.second = ""
    }

    constructor()

    constructor(prefixValue: String, suffixValue: String) {
        this.first = prefixValue
        this.second = suffixValue
    }

    /**
     * Returns first and sets indexA from indexB; the first assignment is overwritten, so for
     * indexB = 0 indexA ends as 125 % 128 = 125.
     */
    fun getPrefix(): String {
        val current = indexB
        val i = current + 23
        indexA = i % 128
        val str = first
        val i2 = current + 125
        indexA = i2 % 128
        return str
    }

    /**
     * Returns second after chaining both counters: with indexA = 1, indexB becomes 62 and i3 =
     * 169, so indexA becomes 41.
     */
    fun getSuffix(): String {
        val i = indexA + 61
        indexB = i % 128
        val i1 = indexB
        val str = second
        val i3 = i1 + 107
        indexA = i3 % 128
        if (i3 % 2 == 0) {
            77 / 0
        }
        return str
    }

    /**
     * Gives the same value as getPrefix without touching the shared counters.
     */
    fun first(): String {
        return first
    }

    /**
     * Gives the same value as getSuffix without touching the shared counters.
     */
    fun second(): String {
        return second
    }

    /**
     * Two pairs are equal only when both strings match; null or any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false

        if (this.first != other.first) return false
        if (this.second != other.second) return false

        return true
    }

    /**
     * Combines both hashes as 31 * hash(first) + hash(second), consistent with equals; two empty
     * strings give 0.
     */
    override fun hashCode(): Int {
        var result = this.first.hashCode()
        result = (31 * result) + this.second.hashCode()
        return result
    }

    /**
     * Decodes a 10-char piece at offset 0 and an 8-char piece at offset 10 of encodedChars, each
     * with its own key, and builds piece1 + first + piece2 + second + ")".
     */
    override fun toString(): String {
        val prefix = arrayOfNulls<Any>(1)
        decode(0, 10, 63365.toChar(), prefix)
        val first = this.first
        val separator = arrayOfNulls<Any>(1)
        decode(10, 8, 22575.toChar(), separator)
        return (prefix[0] as String).intern() + first + (separator[0] as String).intern() + this.second + ")"
    }

    // toString of the two-string form: its texts come from the transform decoder
    fun toTransformedString(): String {
        // Any velocity below 65536 shifts down to 0.
        val i = ViewConfiguration.getMinimumFlingVelocity() shr 16
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        // The sign of the packed position (-1, 0 or 1) is added to 61962, so the key is a char
        // between 61961 and 61963.
        val c = ((if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 61962).toChar()
        val result = arrayOfNulls<Any>(1)
        transform("", "", "", i, c, result)
        val s = (result[0] as String).intern()
        val prefix = first
        // Thread priorities run from -20 to 19, so adding 20 gives 0..39 and the shift by 6 yields
        // 0.
        val i2 = (android.os.Process.getThreadPriority(0) + 20) shr 6
        // indexOf over an empty range finds nothing and returns -1, so c1 is the char with code 0.
        val c1 = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
        val result2 = arrayOfNulls<Any>(1)
        transform("", "", "", i2, c1, result2)
        // Result is decoded text, then first, then the second decoded text, then second.
        val s1 = s + prefix + (result2[0] as String).intern() + second + ""
        // Steps indexA from indexB before returning.
        val i3 = indexB + 27
        indexA = i3 % 128
        if (i3 % 2 != 0) {
            (null as Any?)!!.hashCode()
        }
        return s1
    }

    companion object
    {
        // Encoded characters of the strings used by toString
        private var encodedChars: CharArray = charArrayOf()
        // Passed unchanged to the mixing call for every character that decode produces.
        private var cipherSeed: Long = 2557235515590355065L
        // Counters driving the opaque branch conditions in getPrefix/getSuffix.
        private var indexB: Int = 0
        // Starts at 1 and is only ever set to a value modulo 128.
        private var indexA: Int = 1
        // Stepped only inside transform, modulo 128, together with slotB.
        private var slotA: Int = 0
        private var slotB: Int = 1
        // mixKey, mixInt and mixChar are each XORed with one shared 64-bit mask in transform's
        // last step, so the same values are applied to every output character.
        private var mixKey: Long = -3993538746593078522L
        private var mixChar: Char = '\u3f16'
        private var mixInt: Int = 406142742

        // Decodes an obfuscated string and stores the result in os[0].
        private fun transform(
            s: String?,
            s1: String?,
            s2: String?,
            i: Int,
            c: Char,
            os: Array<Any?>
        ) {
            // Updates slotB; s2's characters are taken in both branches.
            val i1: Int = slotA + 93
            slotB = i1 % 128
            val charArray: CharArray? = if (i1 % 2 == 0) {
                (null as Any?)!!.hashCode()
                s2?.toCharArray()
            } else {
                s2?.toCharArray()
            }
            val charArray2: CharArray? =
                if (s1 == null) null else {
                    val array = s1.toCharArray()
                    val i2 = slotA + 107
                    slotB = i2 % 128
                    array
                }
            // s and s1 must be non-null, since the !! below throws NullPointerException otherwise.
            val charArray3 = s?.toCharArray()
            // Carries the loop index and currentChar, which the reflected calls receive and read.
            val cipherState = CipherState()
            val length = charArray3!!.size
            val charArray4 = CharArray(length)
            val length1 = charArray2!!.size
            val cArr = CharArray(length1)
            System.arraycopy(charArray3, 0, charArray4, 0, length)
            System.arraycopy(charArray2, 0, cArr, 0, length1)
            // Only the first character of the copy of s is keyed with c.
            charArray4[0] = (charArray4[0].code xor c.code).toChar()
            // Adds i to the third character of the copy of s1, so s1 needs at least three
            // characters.
            cArr[2] = cArr[2] + i
            // One output character is produced per character of s2.
            val length2 = charArray!!.size
            val charArray5 = CharArray(length2)
            cipherState.index = 0
            while (cipherState.index < length2) {
                val i2 = slotA + 39
                slotB = i2 % 128
                val i3: Int
                try {
                    val args = arrayOf<Any?>(cipherState)
                    // Resolved once per key: the first pass loads the class with
                    // ReflectionCache.loadClass and stores the method, and later passes reuse the
                    // cached entry.
                    var method: Any? = ReflectionCache.methodCache[-1305984478]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        // elapsedRealtimeNanos is positive after boot, giving 266 - 1 = 265, and
                        // getDefaultSize(0, 0) with an unspecified spec returns 0, giving 105.
                        method = (ReflectionCache.loadClass(
                            266 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            View.getDefaultSize(0, 0) + 105,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-1305984478] = method
                    }
                    // A null receiver means a static method; its Int result i3 indexes the copy of
                    // s1.
                    i3 = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val i5: Int
                try {
                    val args = arrayOf<Any?>(cipherState)
                    var method: Any? = ReflectionCache.methodCache[1576130659]
                    if (method == null) {
                        // With fade durations below 65536 this is 551; getMaxVolume returns 1.0f,
                        // giving 61, and non-negative thread time gives a char of 0.
                        val i4 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 551
                        val maxVolume = AudioTrack.getMaxVolume()
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            i4,
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 60,
                            (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[1576130659] = method
                    }
                    // i5 indexes both the copy of s and the copy of s1 below.
                    i5 = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // index % 4 reads one of the first four characters of the copy of s, so s needs at
                // least four.
                val i6 = charArray4[cipherState.index % 4].code * 32718
                val offset = cArr[i3]
                try {
                    // This call's return value is not used; only its arguments and the shared
                    // state matter here.
                    val args = arrayOf<Any?>(cipherState, i6, offset.code)
                    var method: Any? = ReflectionCache.methodCache[-1899882359]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 551,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 61,
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-1899882359] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val i7 = charArray4[i5].code * 32718
                val c2 = cArr[i3]
                val c3: Char
                try {
                    val args = arrayOf<Any?>(i7, c2.code)
                    var method: Any? = ReflectionCache.methodCache[1120755568]
                    if (method == null) {
                        // Thread ids below 2^22 shift to 0, giving 102; non-negative thread time
                        // gives 92 - 1 = 91.
                        val i8 = 102 - (android.os.Process.myTid() shr 22)
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            i8,
                            92 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1120755568] = method
                    }
                    c3 = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The char returned above replaces slot i5 of the copy of s1 before the next pass.
                cArr[i5] = c3
                // Takes whatever currentChar holds after the reflected calls in this pass.
                charArray4[i5] = cipherState.currentChar
                val idx = cipherState.index
                val c4 = charArray[cipherState.index]
                // Output char = that char XOR the matching s2 char XOR the three masked key
                // fields, keeping the low 16 bits.
                charArray5[idx] =
                    ((charArray4[i5].code xor c4.code).toLong() xor
                            (mixKey xor 0x5ee9c43218353f16L) xor
                            (mixInt.toLong() xor 0x5ee9c43218353f16L).toInt().toLong() xor
                            (mixChar.code.toLong() xor 0x5ee9c43218353f16L).toInt().toChar().code.toLong()).toInt().toChar()
                // Advanced here directly, unlike decode, which moves its cursor through a
                // reflected call.
                cipherState.index++
                val i9 = slotB + 109
                slotA = i9 % 128
            }
            // Hands the result back through slot 0, since the function returns nothing.
            os[0] = String(charArray5)
        }

        // Decodes `length` characters starting at `offset` and stores the resulting string in out[0]
        private fun decode(offset: Int, length: Int, key: Char, out: Array<Any?>) {
            val cursor = CharCursor()
            // Holds each mixed value as a Long until the second pass narrows it.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                // Requires offset + length to stay within encodedChars.
                val encoded = encodedChars[offset + cursor.index]
                val expanded = invokeCached(
                    -343523459, 265, 105,
                    arrayOf(Int::class.java),
                    encoded.code
                ) as Long
                // Mixes the expanded value with its position, cipherSeed and the key's char code.
                val mixed = invokeCached(
                    -1299655986, 551, 61,
                    arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                    expanded, cursor.index.toLong(), cipherSeed, key.code
                ) as Long
                values[position] = mixed
                // The loop relies on this reflected call to move cursor.index; without it the loop
                // would never end.
                advance(cursor)
            }
            // Narrowing keeps the low 16 bits, so for example 0x10041 becomes 'A'.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                chars[cursor.index] = values[cursor.index].toInt().toChar()
                advance(cursor)
            }
            out[0] = String(chars)
        }

        // Moves the cursor to the next character
        private fun advance(cursor: CharCursor) {
            // Passes the same cursor as both arguments.
            invokeCached(-123777140, 265, 105, arrayOf(Any::class.java, Any::class.java), cursor, cursor)
        }

        // Resolves a method of a reflectively loaded class (cached by key) and invokes it,
        // rethrowing the underlying cause when there is one
        private fun invokeCached(
            cacheKey: Int,
            classOffset: Int,
            classLength: Int,
            parameterTypes: Array<Class<*>>,
            vararg args: Any?
        ): Any? {
            try {
                // Keys are fixed per call site, so each method is loaded only once and the cache
                // serves every later call.
                var method = EncodedClassLoader.methodCache[cacheKey]
                if (method == null) {
                    method = (EncodedClassLoader.loadClass(classOffset, classLength, '\u0000') as Class<*>)
                        .getMethod("", *parameterTypes)
                    EncodedClassLoader.methodCache[cacheKey] = method
                }
                // A null receiver means a static method.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Rethrows the underlying cause when there is one, and otherwise the exception
                // itself.
                throw e.cause ?: e
            }
        }
    }
}
