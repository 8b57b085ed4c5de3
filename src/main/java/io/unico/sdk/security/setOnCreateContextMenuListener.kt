/*
 * Builds EncodedEntry request descriptions and turns setScrollIndicators callbacks into coroutine
 * resumption. putValueQuietly resumes the continuation with the value, and putValue resumes it
 * with a CallbackException. A continuation can be resumed only once, so only one of the two
 * methods should be called, and only once. The companion also loads a native library for the
 * external C.
 */
package io.unico.sdk.security

import java.lang.reflect.Type
import kotlin.Result
import kotlin.coroutines.Continuation

class setOnCreateContextMenuListener {

    companion object{

        @JvmStatic
        external fun C(first: Any?, second: Any?, third: Char, fourth: Any?, fifth: Any?, sixth: Char, seventh: Any?, eighth: Any?, ninth: Char, tenth: Any?, eleventh: Any?, twelfth: Char, thirteenth: Any?): Int
        init {
            System.loadLibrary("")
        }
        @JvmStatic
        fun createTrack(key: String, path: String, headers: Map<String, String>?, body: Any?, suffix: String?, placeholders: EncodedThumb?, type: Type): EncodedEntry {
            // The arguments are passed by position, so their order must match the EncodedEntry
            // constructor.
            return EncodedEntry(key, path, headers, body, suffix, placeholders, type)
        }

        @JvmStatic
        fun createCallback(continuation: Continuation<Any?>): setScrollIndicators {
            return object : setScrollIndicators {
                override fun putValueQuietly(key: String, checksum: Int, value: Any?) {
                    continuation.resumeWith(Result.success(value))
                }

                override fun putValue(key: String, checksum: Int, value: Any?) {
                    // The key, checksum and value are not used; the failure always carries a
                    // CallbackException with an empty message.
                    continuation.resumeWith(Result.failure(CallbackException("")))
                }
            }
        }
    }
}
