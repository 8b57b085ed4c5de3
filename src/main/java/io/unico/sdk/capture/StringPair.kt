package io.unico.sdk.capture

import java.lang.reflect.Method

internal class StringPair {
    private var first: String
    private var second: String

    init {
        this.first = ""
        this.second = ""
    }

    constructor()

    constructor(prefixValue: String, suffixValue: String) {
        this.first = prefixValue
        this.second = suffixValue
    }

    fun getPrefix(): String {
        val current = indexB
        val i = current + 23
        indexA = i % 128
        val str = first
        val i2 = current + 125
        indexA = i2 % 128
        return str
    }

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

    fun first(): String {
        return first
    }

    fun second(): String {
        return second
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false

        if (this.first != other.first) return false
        if (this.second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.first.hashCode()
        result = (31 * result) + this.second.hashCode()
        return result
    }

    override fun toString(): String {
        val prefix = arrayOfNulls<Any>(1)
        decode(0, 10, 63365.toChar(), prefix)
        val first = this.first
        val separator = arrayOfNulls<Any>(1)
        decode(10, 8, 22575.toChar(), separator)
        return (prefix[0] as String).intern() + first + (separator[0] as String).intern() + this.second + ")"
    }

    companion object
    {
        // Encoded characters of the strings used by toString
        private var encodedChars: CharArray = charArrayOf()
        private var cipherSeed: Long = 2557235515590355065L
        // Counters driving the opaque branch conditions in getPrefix/getSuffix.
        private var indexB: Int = 0
        private var indexA: Int = 1

        // Decodes `length` characters starting at `offset` and stores the resulting string in out[0]
        private fun decode(offset: Int, length: Int, key: Char, out: Array<Any?>) {
            val cursor = CharCursor()
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val position = cursor.index
                val encoded = encodedChars[offset + cursor.index]
                val expanded = invokeCached(
                    -343523459, 265, 105,
                    arrayOf(Int::class.java),
                    encoded.code
                ) as Long
                val mixed = invokeCached(
                    -1299655986, 551, 61,
                    arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                    expanded, cursor.index.toLong(), cipherSeed, key.code
                ) as Long
                values[position] = mixed
                advance(cursor)
            }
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
                var method = EncodedClassLoader.methodCache[cacheKey]
                if (method == null) {
                    method = (EncodedClassLoader.loadClass(classOffset, classLength, '\u0000') as Class<*>)
                        .getMethod("", *parameterTypes)
                    EncodedClassLoader.methodCache[cacheKey] = method
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
