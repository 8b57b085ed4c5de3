/*
 * Decrypts a byte array into a UTF-8 string with a cipher whose transformation name and key
 * algorithm name are rebuilt at runtime from a shared encoded character table. The companion
 * object holds that table and a long key, and its initializer fills them before decoding two
 * strings into fields. Every string comes from decodeString, which passes each encoded character
 * through three reflectively loaded static helpers, cached by integer id, and then narrows the
 * results to chars. decrypt decodes both names, builds the cipher and key spec, and returns null
 * when the final decryption step fails.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts byte data with a cipher whose transformation and key algorithm are decoded at runtime.
 */
class StringDecryptor : ByteArrayDecryptor {

    companion object {
        private var flowStateA = 0
        private var flowStateB = 1
        private lateinit var encodedChars: CharArray
        /**
         * Passed unchanged as the third argument of the mixing helper for every character, so
         * every decoded string depends on it.
         */
        private var decodeKey: Long = 0
        private var flowStateC = 0
        private val firstDecodedString: String
        private val secondDecodedString: String
        private var flowStateD = 1

        init {
            // Must run first, because encodedChars is lateinit and decodeString would throw before
            // it is assigned.
            initEncodedData()

            val origin = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so this sign test yields an offset of 0.
            val firstOffset = if (origin > 0.0f) 1 else if (origin == 0.0f) 0 else -1
            // Any delay below 65536 shifts to 0, giving a length of 20, so with offset 0 this
            // reads table entries 0 to 19.
            val firstLength = 20 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
            // Scroll bar sizes below 256 shift to 0, so the seed is char 0.
            val firstSeed = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
            val firstOut = arrayOfNulls<Any>(1)
            decodeString(firstOffset, firstLength, firstSeed, firstOut)
            // intern returns the pooled instance, so equal strings decoded elsewhere share one
            // object.
            firstDecodedString = (firstOut[0] as String).intern()

            // Any cache size below 2^24 shifts to 0, so this string starts at table index 20.
            val secondOffset = 20 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // A positive friction gives sign 1 and a length of 3, covering indices 20 to 22.
            val secondLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 2
            val maxVolume = AudioTrack.getMaxVolume()
            // A positive maximum volume gives sign 1, so the seed is char 0.
            val secondSeed = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
            val secondOut = arrayOfNulls<Any>(1)
            decodeString(secondOffset, secondLength, secondSeed, secondOut)
            secondDecodedString = (secondOut[0] as String).intern()

            val next = flowStateC + 77
            flowStateD = next % 128
            if (next % 2 == 0) {
                val size = (null as Array<Any?>?)!!.size
            }
        }

        /**
         * Assigns the table and key that every decodeString call reads; the companion initializer
         * calls it before its first decode.
         */
        internal fun initEncodedData() {
            encodedChars = charArrayOf()
            decodeKey = -1080707478278472509
        }

        /**
         * Decodes [length] characters of [encodedChars] starting at [offset] and stores the
         * resulting string in out[0].
         */
        private fun decodeString(offset: Int, length: Int, seed: Char, out: Array<Any?>) {
            val state = DecodeState()
            // One slot per output character; the first loop fills the slots and the second narrows
            // them to chars.
            val decoded = LongArray(length)
            state.index = 0
            // The reflected helper invoked with the state advances state.index.
            while (state.index < length) {
                val before = flowStateB + 5
                flowStateA = before % 128
                // The slot index is captured before the helpers run, so the mixed value lands in
                // this character's slot even though a later helper moves state.index.
                val position = state.index
                // The table index is offset plus cursor, so offset + length beyond the table size
                // throws ArrayIndexOutOfBoundsException.
                val encoded = encodedChars[offset + state.index]
                val charValue: Long = try {
                    val args = arrayOf<Any?>(encoded.code)
                    // Helpers are cached under fixed ids, so loadClass and getMethod run only on
                    // the first lookup of each id.
                    var method = ReflectionCache.cache[-343523459]
                    if (method == null) {
                        val origin = PointF.length(0.0f, 0.0f)
                        method = (ReflectionCache.loadClass(
                            KeyEvent.normalizeMetaState(0) + 265,
                            105 - (if (origin > 0.0f) 1 else if (origin == 0.0f) 0 else -1),
                            (KeyEvent.getMaxKeyCode() shr 16).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-343523459] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps helper exceptions in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception, or the original
                    // throwable when it has no cause.
                    throw e.cause ?: e
                }

                val currentIndex = state.index.toLong()
                val key = decodeKey
                // Mixes the character value with its position, decodeKey and seed, so one encoded
                // character can decode differently at another index or with another seed.
                val mixed: Long = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = seed.code
                    args[2] = key
                    args[1] = currentIndex
                    args[0] = charValue
                    var method = ReflectionCache.cache[-1299655986]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            551 - (ViewConfiguration.getTapTimeout() shr 16),
                            61 - ExpandableListView.getPackedPositionGroup(0L),
                            (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[-1299655986] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[position] = mixed

                // The state goes in as both arguments, and this call is the only step in the loop
                // that can change state.index, so the loop ends only when the helper moves the
                // cursor to length.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = ReflectionCache.cache[-123777140]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            265 - TextUtils.indexOf("", ""),
                            TextUtils.lastIndexOf("", '0', 0) + 106,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-123777140] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val after = flowStateA + 77
                flowStateB = after % 128
                val parity = after % 2
            }

            val chars = CharArray(length)
            // Resets the cursor so the second pass walks the decoded slots from 0 again.
            state.index = 0
            while (true) {
                if (state.index >= length) {
                    // Reaching length is the only exit, and the finished string is handed back
                    // through out[0].
                    out[0] = String(chars)
                    return
                }
                // toInt().toChar() keeps the low 16 bits, so a slot holding 0x10041 becomes 'A'
                // (0x0041).
                chars[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // Uses the same cache id as the first loop, so the helper resolved there is
                    // normally reused and this branch is skipped.
                    var method = ReflectionCache.cache[-123777140]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 265,
                            KeyEvent.getDeadChar(0, 0) + 105,
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-123777140] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        UnsupportedEncodingException::class
    )
    /**
     * Errors from Cipher.getInstance and init propagate as the declared exceptions; only a failure
     * inside doFinal turns into a null result.
     */
    override fun decrypt(landmarkIn: ByteArray): String? {
        val byteArray_key = byteArrayOf()
        val byteArray_iv = byteArrayOf()

        // Color.alpha(0), getPackedPositionType(0L) and resolveSizeAndState(0, 0, 0) are all 0, so
        // the transformation is decoded from entries 0 to 19 with seed char 0.
        val transformationOffset = Color.alpha(0)
        val transformationLength = 20 - ExpandableListView.getPackedPositionType(0L)
        val transformationSeed = View.resolveSizeAndState(0, 0, 0).toChar()
        val transformationOut = arrayOfNulls<Any>(1)
        decodeString(transformationOffset, transformationLength, transformationSeed, transformationOut)
        val obj = Cipher.getInstance((transformationOut[0] as String).intern())

        // indexOf on an empty string returns -1, so the offset is 20; complexToFloat(0) is 0,
        // giving a length of 3 (indices 20 to 22), and getMode(0) gives seed char 0.
        val algorithmOffset = 19 - TextUtils.indexOf("", '0', 0)
        val complexToFloat = TypedValue.complexToFloat(0)
        val algorithmLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3
        val algorithmSeed = View.MeasureSpec.getMode(0).toChar()
        val algorithmOut = arrayOfNulls<Any>(1)
        decodeString(algorithmOffset, algorithmLength, algorithmSeed, algorithmOut)
        val algorithm = (algorithmOut[0] as String).intern()

        obj.init(Cipher.DECRYPT_MODE, SecretKeySpec(byteArray_key, algorithm), IvParameterSpec(byteArray_iv))

        var result: String? = null
        try {
            val decrypted = obj.doFinal(landmarkIn)
            val charset: Charset = StandardCharsets.UTF_8
            // The String constructor replaces invalid UTF-8 sequences with replacement characters
            // instead of throwing.
            result = String(decrypted, charset)
        } catch (e: Exception) {
            // Any exception from doFinal, such as BadPaddingException for a wrong key or corrupt
            // input, ends here, and null is returned because result is still unset.
            return result
        }

        val next = flowStateD + 69
        flowStateC = next % 128
        val parity = next % 2
        return result
    }
}
