/*
 * Produces numeric one-time codes: an HMAC, keyed with the Base32-decoded secret, is computed over
 * the eight big-endian bytes of the caller's millisecond value and then truncated to 6 to 8
 * decimal digits. A subclass of the generic Builder collects the secret, digit count and MAC spec.
 * The constructor checks them and stores them in the instance, so generate can run repeatedly with
 * no further setup. Error messages, the key algorithm name and the output format pattern are
 * rebuilt at run time by the companion's decodeKeys and decodeString, which hand parts of their
 * work to reflectively loaded methods cached in ClassCache.methods.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base32

/**
 * Open so that concrete generators can subclass it. The only constructor takes a builder, so every
 * instance comes from a Builder, and it throws IllegalArgumentException before any field is set if
 * the digit count is outside 6..8 or the secret is empty.
 */
open class OtpGenerator(builder: Builder<*, *>) {

    /**
     * Nullable only because the values are assigned in init; any instance that finishes
     * construction has macSpec and secret set, which is why later code uses !!.
     */
    private var macSpec: MacSpec? = null
    private var secret: ByteArray? = null
    /**
     * Digit count of each code, already checked to be within 6..8; formatCode uses it both as the
     * modulus exponent and as part of the format pattern.
     */
    private var digits = 0

    init {
        // Digits are checked before the secret, so a builder failing both checks reports the digit
        // error.
        if (!isDigitsValid(builder.digits)) {
            val out = arrayOfNulls<Any>(1)
            // The exception message is rebuilt into out[0] by decodeKeys; the second argument is
            // the number of characters it keeps.
            decodeKeys(intArrayOf(), 46 - TextUtils.indexOf("", ""), out)
            throw IllegalArgumentException((out[0] as String).intern())
        }

        // Only emptiness is checked here; whether the bytes are valid Base32 is not looked at
        // until generate decodes them.
        if (builder.secret.isEmpty()) {
            val out = arrayOfNulls<Any>(1)
            decodeString("", Color.alpha(0), out)
            throw IllegalArgumentException((out[0] as String).intern())
        }

        // Assignment happens only after both checks pass. The secret array is kept by reference,
        // so later writes to the caller's array change the codes produced.
        digits = builder.digits
        macSpec = builder.macSpec
        secret = builder.secret
    }

    /**
     * Each call rebuilds the message, decodes the secret again and keys a fresh Mac, so no
     * instance state changes between calls and the same input gives the same code while the secret
     * array is unchanged.
     */
    @Throws(IllegalStateException::class)
    fun generate(currentTimeMillis: Long): String {
        // Zero is accepted; only negative values throw, with a message rebuilt by decodeKeys.
        if (currentTimeMillis < 0) {
            val out = arrayOfNulls<Any>(1)
            decodeKeys(intArrayOf(), 42 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), out)
            throw IllegalArgumentException((out[0] as String).intern())
        }

        // The value is used as given, so a change of one millisecond gives a different message;
        // for example, 1000 becomes 00 00 00 00 00 00 03 E8.
        val message = longToBytes(currentTimeMillis)
        return formatCode(computeHmac(decodeBase32(secret!!), message))
    }

    /**
     * The key's algorithm name comes from decodeKeys, while the Mac instance is chosen by
     * macSpec.algorithm(); the two are looked up separately.
     */
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun computeHmac(
        secretBytes: ByteArray,
        currentTimeMillis: ByteArray
    ): ByteArray {
        val out = arrayOfNulls<Any>(1)
        decodeKeys(intArrayOf(1232906061, -468232813), 3 - Color.green(0), out)
        val secretKey: Key = SecretKeySpec(secretBytes, (out[0] as String).intern())

        // A new Mac is obtained on every call, so no Mac object is shared between calls or
        // threads.
        val mac = Mac.getInstance(macSpec!!.algorithm())
        mac.init(secretKey)
        return mac.doFinal(currentTimeMillis)
    }

    private fun formatCode(hmac: ByteArray): String {
        // The low four bits of the last HMAC byte give an offset, the four bytes starting there
        // are read as a big-endian int, the sign bit is cleared and the result is reduced modulo
        // 10^digits. Example: a last byte of 0x5A gives offset 10; if bytes 10..13 form 0x499602D2
        // (1234567890) and digits is 6, num is 567890. The HMAC must have at least offset + 4
        // bytes, which means 19 bytes when the offset is 15.
        val num = (ByteBuffer.wrap(
            byteArrayOf(
                hmac[(hmac[hmac.size - 1].toInt() and 0xf).toByte().toInt()],
                hmac[(hmac[hmac.size - 1].toInt() and 0xf).toByte()
                    .toInt() + 1],
                hmac[(hmac[hmac.size - 1].toInt() and 0xf).toByte()
                    .toInt() + 2],
                hmac[(hmac[hmac.size - 1].toInt() and 0xf).toByte()
                    .toInt() + 3]
            )
        ).int and Int.MAX_VALUE).toLong() % Math.pow(10.0, digits.toDouble()).toLong()

        // The format pattern is the prefix rebuilt by decodeKeys followed by the decimal digit
        // count, so the pattern text changes with digits; num is its only argument.
        val out = arrayOfNulls<Any>(1)
        decodeKeys(intArrayOf(-487035253, -671745854), 2 - (ViewConfiguration.getWindowTouchSlop() shr 8), out)
        return String.format(
            (out[0] as String).intern()
                    + digits
                    + "", num
        )
    }

    /**
     * Accepts 6, 7 and 8 only; the builder's default of 6 passes.
     */
    private fun isDigitsValid(i: Int): Boolean {
        return i in 6..8
    }

    /**
     * B is the concrete builder type, and each setter returns self() so that chained calls keep
     * the subclass type. The builder creates nothing itself; the OtpGenerator constructor reads
     * its three properties.
     */
    abstract class Builder<T : OtpGenerator?, B : Builder<T, B>> protected constructor() {

        /**
         * Starts empty, so a builder that is never given a secret makes the constructor throw.
         */
        var secret = ByteArray(0)
            private set
        /**
         * Setters store any value; the range check is left to the constructor.
         */
        var digits = 6
            private set
        var macSpec: MacSpec = DEFAULT_MAC
            private set

        /**
         * Stores the array reference as given, with no copy or validation.
         */
        fun secret(secret: ByteArray): B {
            this.secret = secret
            return self()
        }

        protected abstract fun self(): B
        fun digits(digits: Int): B {
            this.digits = digits
            return self()
        }

        fun macSpec(macSpec: MacSpec): B {
            this.macSpec = macSpec
            return self()
        }

        companion object {
            private val DEFAULT_MAC = MacSpec.DEFAULT
        }
    }

    companion object {
        /**
         * Seed read by decodeString, both directly and XORed with a constant before its working
         * array is prepared.
         */
        private var start = -6922239058336998073L
        /**
         * Key material that decodeKeys passes element by element through a reflective transform
         * before using it as round keys.
         */
        private var keyTable: IntArray? = intArrayOf()

        // Decodes an encoded block array into out[0], keeping the first `length` characters.
        private fun decodeKeys(data: IntArray, length: Int, out: Array<Any?>) {
            val state = BlockState()
            val block = CharArray(4)
            val chars = CharArray(data.size * 2)

            // The first pass transforms keyTable only so that its size can be taken as the key
            // count; the transformed values are not read afterwards.
            var table = keyTable
            if (table != null) {
                val tableCount = table.size
                val transformed = IntArray(tableCount)
                var k = 0
                while (k < tableCount) {
                    val value = table[k]
                    val key = try {
                        val args = arrayOf<Any?>(value)
                        // The transform method is loaded once through ClassCache.loadClass and
                        // cached under this int key, so later elements, the second pass and later
                        // calls skip the lookup.
                        var method: Any? = ClassCache.methods.get(-343374504)
                        if (method == null) {
                            method = (ClassCache.loadClass(
                                TextUtils.getCapsMode("", 0, 0) + 265,
                                TextUtils.indexOf("", "", 0, 0) + 105,
                                (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ClassCache.methods.put(-343374504, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures of the called method; rethrowing the cause
                        // surfaces that method's own exception, and a throwable without a cause is
                        // rethrown as is.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[k] = key
                    k++
                }
                table = transformed
            }

            val count = table!!.size
            val keys = IntArray(count)
            // The second pass repeats the same transform, and its output is what gets copied into
            // keys.
            var source = keyTable
            if (source != null) {
                val sourceCount = source.size
                val transformed = IntArray(sourceCount)
                for (k in 0 until sourceCount) {
                    val value = source[k]
                    val key = try {
                        val args = arrayOf<Any?>(value)
                        var method: Any? = ClassCache.methods.get(-343374504)
                        if (method == null) {
                            method = (ClassCache.loadClass(
                                TextUtils.lastIndexOf("", '0') + 266,
                                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 106,
                                (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ClassCache.methods.put(-343374504, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[k] = key
                }
                source = transformed
            }
            System.arraycopy(source, 0, keys, 0, count)

            state.index = 0
            // Each pair of ints in data forms one block. Nothing in this loop changes state.index
            // except the reflective call at its end, so that call sets the step; the writes at
            // index*2 through index*2+3 match a step of two.
            while (state.index < data.size) {
                block[0] = (data[state.index] shr 16).toChar()
                block[1] = data[state.index].toChar()
                block[2] = (data[state.index + 1] shr 16).toChar()
                block[3] = data[state.index + 1].toChar()
                // Recombines two 16-bit chars into one int; for example, 0x1234 and 0x5678 give
                // 0x12345678.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockState.prepareKeys(keys)
                // Each round XORs the left half with that round's key and mixes it through
                // roundFunction and a reflective call that also receives the state. The old right
                // half then becomes the left half, and the result becomes the right half.
                for (round in 0 until 16) {
                    state.left = state.left xor keys[round]
                    val mixed = BlockState.roundFunction(state.left)
                    val result = try {
                        val args = arrayOf<Any?>(state, mixed, state, state)
                        var method: Any? = ClassCache.methods.get(1199083433)
                        if (method == null) {
                            method = (ClassCache.loadClass(
                                552 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                                View.MeasureSpec.getMode(0) + 61,
                                (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                            ) as Class<*>).getMethod(
                                "",
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ClassCache.methods.put(1199083433, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.left = state.right
                    state.right = result
                }
                // The final swap undoes the exchange made by the last round. Keys 16 and 17 are
                // then XORed in, so keys needs at least eighteen entries.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor keys[16]
                state.left = state.left xor keys[17]
                // ushr keeps the top half unsigned before it is narrowed to a char.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.prepareKeys(keys)
                chars[state.index * 2] = block[0]
                chars[state.index * 2 + 1] = block[1]
                chars[state.index * 2 + 2] = block[2]
                chars[state.index * 2 + 3] = block[3]
                try {
                    val args = arrayOf<Any?>(state, state)
                    var method: Any? = ClassCache.methods.get(-463754138)
                    if (method == null) {
                        method = (ClassCache.loadClass(
                            101 - TextUtils.indexOf("", '0', 0),
                            91 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                            TextUtils.getTrimmedLength("").toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ClassCache.methods.put(-463754138, method)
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
            // Only the first length characters are kept, so trailing characters of the last block
            // are dropped.
            out[0] = String(chars, 0, length)
        }

        // Decodes an encoded string into out[0], dropping its four-character header.
        private fun decodeString(value: String?, offset: Int, out: Array<Any?>) {
            val source = value?.toCharArray()
            val cursor = StringCursor()
            // prepare builds the working array from the seed, the input chars and offset. Its
            // first four chars act as a repeating XOR mask and are cut from the result.
            val chars = StringCursor.prepare(start xor 0xa233a6161c05f31L, source, offset)
            cursor.position = 4
            // Nothing else here changes cursor.position, so loop progress depends on the second
            // reflective call with the cursor.
            while (cursor.position < chars.size) {
                cursor.offset = cursor.position - 4
                val position = cursor.position
                // Example: at position 9 the char is XORed with chars[1], and the offset passed
                // along is 5.
                val mixed = (chars[cursor.position].code xor chars[cursor.position % 4].code).toLong()
                val offsetValue = cursor.offset.toLong()
                val seed = start
                // The masked value, its index past the header and the seed go to a cached
                // reflective method that returns the decoded char.
                val decoded = try {
                    val args = arrayOf<Any?>(mixed, offsetValue, seed)
                    var method: Any? = ClassCache.methods.get(-616887747)
                    if (method == null) {
                        method = (ClassCache.loadClass(
                            (ViewConfiguration.getTouchSlop() shr 8) + 551,
                            61 - TextUtils.getOffsetAfter("", 0),
                            (-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ClassCache.methods.put(-616887747, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Decoded chars overwrite positions 4 and above in place, so the mask read from
                // chars[position % 4] always sees the untouched first four chars.
                chars[position] = decoded
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method: Any? = ClassCache.methods.get(-2045276343)
                    if (method == null) {
                        method = (ClassCache.loadClass(
                            551 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            ((Process.getThreadPriority(0) + 20) shr 6) + 61,
                            (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ClassCache.methods.put(-2045276343, method)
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
            // Drops the four-character header; an array of exactly four chars yields an empty
            // string.
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Runs on every generate call; the builder's secret bytes are read as Base32 text, and the
         * decoded bytes become the HMAC key.
         */
        private fun decodeBase32(secret: ByteArray): ByteArray {
            val codec = Base32()
            val decoded = codec.decode(secret)
            return decoded
        }

        /**
         * ByteBuffer is big-endian by default, so the most significant byte of x comes first in
         * the eight-byte array.
         */
        private fun longToBytes(x: Long): ByteArray {
            val bytes: ByteArray
            ByteBuffer.allocate(8).putLong(x).array().also { bytes = it }
            return bytes
        }
    }
}
