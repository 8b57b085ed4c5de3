/*
 * Parses date strings with a pattern that is decoded once on first use, and counts whole minutes
 * until a date, less one minute. decrypt builds the pattern by passing each character through a
 * transform method and an index-advancing method. invokeCached fetches both methods by reflection
 * and keeps them in ClassResolver.methodCache under integer keys.
 */
package io.unico.sdk.capture

import java.lang.reflect.Method
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DefaultDateParser : DateParser {
    
    override fun parse(date: String): Date? {
        return try {
            // Each call makes a new formatter with the default locale, so no formatter state is
            // shared between calls; text that cannot be parsed returns null instead of throwing.
            SimpleDateFormat(dateFormatPattern, Locale.getDefault()).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Subtracts the current time plus 60 000 ms, then truncates toward zero. A date 10 min ahead
     * gives 540 000 ms, which is 9 minutes; a date 90 s ahead gives 0; past dates give negative
     * values.
     */
    override fun minutesUntil(date: Date): Long = TimeUnit.MILLISECONDS.toMinutes(date.time - (Date().time + 60_000))

    companion object {
        private const val dateFormatPatternString = ""
        private const val CIPHER_KEY = 3764880326475781589L
        private const val CIPHER_MASK = 0x4f618b939ff86a97L
        private const val TRANSFORM_METHOD_KEY = -724352210
        private const val ADVANCE_METHOD_KEY = -1439056298

        private val dateFormatPattern by lazy {
            decrypt(dateFormatPatternString, 55849)
        }

        // Decodes an encoded string; the per-character transform and the index step
        // are provided by a class resolved at runtime.
        private fun decrypt(encrypted: String, key: Int): String {
            val chars = encrypted.toCharArray()
            val state = CipherState()
            state.key = key
            val values = LongArray(chars.size)
            state.index = 0
            // The loop never increments state.index itself; it relies on the advance method to
            // move the index forward.
            while (state.index < chars.size) {
                val position = state.index
                val transformed = invokeCached(
                    TRANSFORM_METHOD_KEY,
                    arrayOf(Int::class.java, Any::class.java, Any::class.java),
                    chars[position].code, state, state
                ) as Long
                values[position] = transformed xor (CIPHER_KEY xor CIPHER_MASK)
                invokeCached(ADVANCE_METHOD_KEY, arrayOf(Any::class.java, Any::class.java), state, state)
            }
            val result = CharArray(chars.size)
            state.index = 0
            while (state.index < chars.size) {
                // toInt then toChar keeps only the low 16 bits of each decoded value.
                result[state.index] = values[state.index].toInt().toChar()
                invokeCached(ADVANCE_METHOD_KEY, arrayOf(Any::class.java, Any::class.java), state, state)
            }
            return String(result)
        }

        // Looks up the static method once, caches it and rethrows the underlying cause of failures.
        private fun invokeCached(cacheKey: Int, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
            try {
                var method = ClassResolver.methodCache[cacheKey]
                if (method == null) {
                    // The cache is keyed only by cacheKey, so each key must always be used with
                    // the same parameter types.
                    method = (ClassResolver.resolve(551, 61, '\u0000') as Class<*>).getMethod("", *parameterTypes)
                    ClassResolver.methodCache[cacheKey] = method
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
