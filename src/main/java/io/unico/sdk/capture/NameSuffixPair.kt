/*
 * Holds a name and a suffix as a read-only pair with accessors, value equality and a string form
 * built around both. toString rebuilds its fixed text pieces at run time by passing int arrays to
 * decode, which runs each pair of ints through sixteen rounds keyed by the words in keyWords and
 * keeps the first charCount characters. Most public methods also advance the counters index and
 * lastIndex, and decode advances sequenceA and sequenceB; all four live in the companion object,
 * so every instance and thread shares them. Round steps and class lookups go through reflection,
 * and each Method is cached in ClassResolver.methodCache after its first lookup.
 */
package io.unico.sdk.capture

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

/**
 * Both properties are private and read-only, so a pair cannot change after construction; callers
 * read them through nameValue and suffixValue.
 */
class NameSuffixPair(
    private val name: String,
    private val suffix: String
) {
    fun nameValue(): String {
        // Advances lastIndex to (index + 81) mod 128; with index 0 it becomes 81.
        val i = index + 81
        lastIndex = i % 128
        val i1 = i % 2
        val result: String = name
        if (i1 == 0) {
            try {
                (null as Any?)!!.hashCode()
            } catch (e: Throwable) {
                throw e
            }
        }
        // lastIndex is overwritten again with (index + 11) mod 128, so only this second update
        // survives the call.
        val i3 = index + 11
        lastIndex = i3 % 128
        if (i3 % 2 == 0) {
            try {
                val length = (null as Array<*>?)!!.size
                return result
            } catch (e: Throwable) {
                throw e
            }
        }
        return result
    }

    fun suffixValue(): String {
        // Both counters move: with lastIndex 1, i is 112, index becomes 112, and lastIndex becomes
        // (112 + 23) mod 128 = 7.
        val i = lastIndex + 111
        val i1 = i % 128
        index = i1
        val i2 = i % 2
        val s = suffix
        val i3 = i1 + 23
        lastIndex = i3 % 128
        val i4 = i3 % 2
        return s
    }

    override fun equals(other: Any?): Boolean {
        // The identity check comes first, so a pair equals itself without comparing any strings.
        if (this === other) return true
        // Other types and null are rejected here, since the is check fails on null.
        if (other !is NameSuffixPair) return false
        val scopedData = other as NameSuffixPair
        // Names are compared with String equality, that is, by content.
        if (name != scopedData.name) return false
        if (suffix != scopedData.suffix) {
            val i1 = index + 75
            var i2 = i1 % 128
            lastIndex = i2
            val z1 = i1 % 2 == 0
            i2 += 125
            index = i2 % 128
            if (i2 % 2 != 0) {
                try {
                    (null as Any?)!!.hashCode()
                    return z1
                } catch (e: Throwable) {
                    throw e
                }
            }
            return z1
        }
        // Reached only when both name and suffix match by content.
        return true
    }

    override fun hashCode(): Int {
        // (lastIndex + 67) mod 128 becomes index, and the parity of the unreduced sum picks the
        // formula below.
        val i = lastIndex + 67
        index = i % 128
        val i1 = i % 2
        val i3: Int
        if (i1 == 0) {
            // With a name hash of 2 and a suffix hash of 3 this gives 2 * 31 + 3 = 65.
            i3 = name.hashCode() * 31 + suffix.hashCode()
        } else {
            // With the same hashes 2 and 3 this gives (2 + 16) * 3 = 54.
            i3 = (name.hashCode() + 16) * suffix.hashCode()
        }
        val i4 = index + 31
        lastIndex = i4 % 128
        if (i4 % 2 == 0) {
            try {
                (null as Any?)!!.hashCode()
                return i3
            } catch (e: Throwable) {
                throw e
            }
        }
        return i3
    }

    override fun toString(): String {
        // Twelve ints decode to at most 24 characters; the first 23 form the text placed before
        // the name.
        val keys = intArrayOf(-1737699702, -561612127, -509602957, 1657553191, 1621970444, -2079383985, 1788445174, 1546622963, -1296957045, 1946121387, -15706740, 1898061242)
        // View.MeasureSpec.getSize(0) is 0, so the count is 23.
        var i1 = 23 - View.MeasureSpec.getSize(0)
        val os = arrayOfNulls<Any>(1)
        decode(keys, i1, os)
        // intern returns the pooled instance of the decoded text.
        val s = (os[0] as String).intern()
        val name = this.name
        // Six ints yield up to 12 characters; the first 10 form the text placed between name and
        // suffix when the shift below gives 0.
        val keys1 = intArrayOf(-189724122, -93833770, -1866711381, 541785178, 52715612, 1647803789)
        // getKeyRepeatDelay is in milliseconds; any delay under 65536 shifts to 0 and leaves the
        // count at 10.
        i1 = 10 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
        val os1 = arrayOfNulls<Any>(1)
        decode(keys1, i1, os1)
        // The pieces are joined as prefix, name, middle text, suffix and a closing parenthesis.
        val s1 = s + name + (os1[0] as String).intern() + suffix + ")"
        val i3 = lastIndex + 55
        index = i3 % 128
        if (i3 % 2 != 0) {
            try {
                (null as Any?)!!.hashCode()
                return s1
            } catch (e: Throwable) {
                throw e
            }
        }
        return s1
    }

    companion object {
        private var sequenceA = 0
        private var sequenceB = 1

        // Decodes the int blocks of encoded into charCount characters and stores the string in output[0].
        private fun decode(encoded: IntArray, charCount: Int, output: Array<Any?>) {
            try {
                // BlockState carries the block halves left and right and the block position index
                // through every round and reflected call.
                val query = BlockState()
                // Two characters per encoded int, so 12 ints leave room for 24 characters.
                val result = CharArray(encoded.size shl 1)
                val chars = CharArray(4)
                // Each word of keyWords is passed through the reflected static method j, and the
                // resulting words replace the raw ones.
                var words = keyWords
                if (words != null) {
                    val i1 = sequenceB + 49
                    sequenceA = i1 % 128
                    val length = words.size
                    val `is` = IntArray(length)
                    var i8 = 0
                    while (i8 < length) {
                        val i10 = words.get(i8)
                        try {
                            val os1 = arrayOfNulls<Any>(1)
                            os1[0] = i10
                            // The cache key is a fixed int, so the Method is looked up once and
                            // then reused by later iterations and later decodes.
                            var o = ClassResolver.methodCache.get(-343374504)
                            if (o == null) {
                                o = (ClassResolver.resolveClass((265 + Drawable.resolveOpacity(0, 0)), (105 - (ViewConfiguration.getKeyRepeatDelay() shr 16)), (ViewConfiguration.getPressedStateDuration() shr 16).toChar()) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                                ClassResolver.methodCache.put(-343374504, o)
                            }
                            `is`[i8] = (o as Method).invoke(null, *os1) as Int
                            i8++
                        } catch (e: Throwable) {
                            // Reflection wraps exceptions thrown by the target; rethrowing the
                            // cause hands callers the original exception instead of the wrapper.
                            if (e.cause != null) throw e.cause as Throwable
                            throw e
                        }
                    }
                    words = `is`
                }
                // length is the number of key words, so is1 receives exactly that many.
                val length = words.size
                val is1 = IntArray(length)
                var words1 = keyWords
                if (words1 != null) {
                    val i1 = sequenceA + 79
                    sequenceB = i1 % 128
                    val length1 = words1.size
                    val is2 = IntArray(length1)
                    var i8 = 0
                    while (i8 < length1) {
                        val i3 = sequenceB + 49
                        sequenceA = i3 % 128
                        val i10 = words1.get(i8)
                        try {
                            val os1 = arrayOfNulls<Any>(1)
                            os1[0] = i10
                            var o = ClassResolver.methodCache.get(-343374504)
                            if (o == null) {
                                o = (ClassResolver.resolveClass((KeyEvent.normalizeMetaState(0) + 265), (105 - View.MeasureSpec.getSize(0)), (-1 - TextUtils.indexOf("", '0')).toChar()) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                                ClassResolver.methodCache.put(-343374504, o)
                            }
                            is2[i8] = (o as Method).invoke(null, *os1) as Int
                            i8++
                        } catch (e: Throwable) {
                            if (e.cause != null) throw e.cause as Throwable
                            throw e
                        }
                    }
                    words1 = is2
                }
                // is1 holds the transformed key words; transformKey and the rounds work on this
                // array.
                System.arraycopy(words1, 0, is1, 0, length)
                query.index = 0
                do {
                    // This is the only exit; charCount must not exceed 2 * encoded.size, or the
                    // String constructor throws, and encoded must hold whole pairs because each
                    // block also reads index + 1.
                    if (query.index >= encoded.size) {
                        output[0] = String(result, 0, charCount)
                        return
                    }
                    val i1 = sequenceB + 123
                    sequenceA = i1 % 128
                    // Each int is split into its high and low 16 bits; 0x00010002 gives chars 1
                    // and 2.
                    chars[0] = (encoded.get((query.index shl 0)) shr 16).toChar()
                    chars[1] = encoded.get((query.index shl 0)).toChar()
                    chars[2] = (encoded.get((query.index shl 0) + 1) shr 16).toChar()
                    chars[3] = encoded.get((query.index shl 0) + 1).toChar()
                    // Rejoining the halves rebuilds the original ints, so left is the first int of
                    // the pair and right the second: (1 shl 16) + 2 = 65538.
                    query.left = ((chars[0].code shl 16) + chars[1].code)
                    query.right = ((chars[2].code shl 16) + chars[3].code)
                    // transformKey is applied to is1 before the rounds and again after them, for
                    // every block.
                    BlockState.transformKey(is1)
                    val i3 = sequenceB + 17
                    sequenceA = i3 % 128
                    var i9 = 0
                    do {
                        // After sixteen rounds the halves are swapped and combined with key words
                        // 16 and 17, so is1 must hold at least 18 words, as keyWords does.
                        if (i9 >= 16) {
                            val i7 = query.left
                            query.left = query.right
                            query.right = i7
                            query.right = (query.right xor is1.get(16))
                            query.left = (is1.get(17) xor query.left)
                            // ushr takes the high 16 bits without sign extension; toChar keeps the
                            // low 16.
                            chars[0] = (query.left ushr 16).toChar()
                            chars[1] = query.left.toChar()
                            chars[2] = (query.right ushr 16).toChar()
                            chars[3] = query.right.toChar()
                            BlockState.transformKey(is1)
                            // Block n writes result positions 2n to 2n + 3, matching the
                            // two-characters-per-int layout.
                            result.set((query.index shl 1), chars[0])
                            result.set((query.index shl 1) + 1, chars[1])
                            result.set((query.index shl 1) + 2, chars[2])
                            result.set((query.index shl 1) + 3, chars[3])
                            break
                        }
                        // Round i9 XORs the left half with key word i9, so the sixteen rounds use
                        // words 0 to 15.
                        query.left = (query.left xor is1.get(i9))
                        // The roundFunction output and the block state go to the reflected static
                        // method g; its int result becomes the new right half while the old right
                        // half moves to the left.
                        var i7 = BlockState.roundFunction(query.left)
                        try {
                            val os2 = arrayOfNulls<Any>(4)
                            os2[0] = query
                            os2[1] = i7
                            os2[2] = query
                            os2[3] = query
                            var o = ClassResolver.methodCache.get(1199083433)
                            if (o == null) {
                                o = (ClassResolver.resolveClass((551 - (ViewConfiguration.getWindowTouchSlop() shr 8)), (61 - View.combineMeasuredStates(0, 0)), View.resolveSize(0, 0).toChar()) as Class<*>).getMethod("g", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                                ClassResolver.methodCache.put(1199083433, o)
                            }
                            i7 = (o as Method).invoke(null, *os2) as Int
                            query.left = query.right
                            query.right = i7
                            i9++
                        } catch (e: Throwable) {
                            if (e.cause != null) throw e.cause as Throwable
                            throw e
                        }
                    } while (true)
                    // After each block the state is passed twice to the reflected method f; since
                    // the loop ends only when query.index reaches encoded.size, progress depends
                    // on that index moving forward.
                    try {
                        val os = arrayOfNulls<Any>(2)
                        os[0] = query
                        os[1] = query
                        var o = ClassResolver.methodCache.get(-463754138)
                        if (o == null) {
                            o = (ClassResolver.resolveClass((102 - (ViewConfiguration.getTapTimeout() shr 16)), (((KeyEvent.getModifierMetaStateMask().toByte()) + 92)), (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()) as Class<*>).getMethod("f", Any::class.java, Any::class.java)
                            ClassResolver.methodCache.put(-463754138, o)
                        }
                        (o as Method).invoke(null, *os)
                    } catch (e: Throwable) {
                        if (e.cause != null) throw e.cause as Throwable
                        throw e
                    }
                } while (true)
            } catch (undeclared: Throwable) {
                // rethrow throws its argument itself, so the outer throw never runs and the
                // original throwable reaches the caller unchanged.
                throw rethrow(undeclared)
            }
        }

        /**
         * Declared to return RuntimeException so that call sites can write throw, but it never
         * returns normally.
         */
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }

        // placeholder key
        private val keyWords = IntArray(18)

        /**
         * lastIndex is shared by all instances; each update reduces it mod 128, so after the first
         * one it stays between 0 and 127.
         */
        private var lastIndex = 1
        private var index = 0
    }
}
