/*
 * Builds HOTP-style one-time codes from a Base32-encoded key, a digit count and an HMAC algorithm,
 * all supplied through a subclass of AbstractBuilder. The constructor checks the builder values
 * and copies them into instance fields. generate then decodes the key, turns the counter into
 * big-endian bytes, computes an HMAC over them and truncates the hash to a decimal string. Error
 * messages, the key-spec algorithm name and the format pattern are rebuilt at run time by
 * decodeInts and decodeChars, which read tables that the companion initializer fills. The
 * companion counters are shared by every instance and change on most calls.
 */
package io.unico.sdk.security

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.apache.commons.codec.binary.Base32

/**
 * The builder is read only in the constructor, so changing it later does not affect an existing
 * generator.
 */
open class OtpGenerator(builder: AbstractBuilder<*, *>) {

    /**
     * @return the length of the generated code in digits
     */
    private var digits: Int = 0

    /**
     * @return the hash algorithm which will be or is used
     */
    private var hashAlgorithm: HmacAlgorithm? = null

    /**
     * @return the secret key which will be or is used
     */
    private var keyBytes: ByteArray = ByteArray(0)

    /**
     * The digit count is checked first and then the key; each failure decodes its own message and
     * throws IllegalArgumentException, so a constructed instance has all three fields set.
     */
    init {
        if (isValidDigitCount(builder.digitsValue)) {
            if (builder.keyValue.isNotEmpty()) {
                digits = builder.digitsValue
                hashAlgorithm = builder.algorithmValue
                keyBytes = builder.keyValue
            } else {
                val result = arrayOfNulls<Any>(1)
                decodeChars(
                    Drawable.resolveOpacity(0, 0), KeyEvent.getDeadChar(0, 0).toChar(), 24 - TextUtils.getCapsMode("", 0, 0), result)
                throw IllegalArgumentException((result[0] as String).intern())
            }
        } else {
            val result = arrayOfNulls<Any>(1)
            decodeInts(intArrayOf(), 46 - KeyEvent.getDeadChar(0, 0), result)
            throw IllegalArgumentException((result[0] as String).intern())
        }
    }

    companion object {
        // Control-flow counters updated as the methods run; their parity picks some branches.
        private var decodeState = 0
        private var decodeStep = 1
        private var flowState = 1

        private var keyTable: IntArray? = null
        private var seed: Long = 0
        private var charTable: CharArray? = null
        private var flowStep = 0

        /**
         * Runs the first time the companion is used, which is before any constructor calls
         * isValidDigitCount, so the tables are filled before either decoder reads them.
         */
        init {
            initTables()
            val step = flowState + 67
            flowStep = step % 128
        }

        private fun initTables() {
            keyTable = intArrayOf()
            charTable = charArrayOf()
            // Passed to LongMixer.mix for every character that decodeChars produces.
            seed = 5509020743608399988
        }

        /**
         * The commons-codec Base32 decoder returns the raw bytes that hmac uses as the key.
         */
        private fun decodeBase32(encodedString: ByteArray): ByteArray {
            val base32 = Base32()
            val decoded: ByteArray = base32.decode(encodedString)
            val step = flowState + 85
            flowStep = step % 128
            return decoded
        }
        /**
         * ByteBuffer is big-endian by default, so putLong writes the most significant byte first;
         * for example, 1 in an 8-byte buffer becomes 00 00 00 00 00 00 00 01.
         */
        private fun longToBytes(`val`: Long): ByteArray {
            val step = flowState + 19
            flowStep = step % 128
            val buffer = if (step % 2 == 0) {
                ByteBuffer.allocate(8).putLong(`val`)
            } else {
                ByteBuffer.allocate(26).putLong(`val`)
            }
            val bytes: ByteArray = buffer.array()
            val next = flowStep + 67
            flowState = next % 128
            if (next % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val unusedQuotient = 18 / 0
            }
            return bytes
        }
        /**
         * Accepts 6 and up, but the upper limit depends on the parity of flowState + 63: an odd
         * sum allows up to 14 and an even one up to 8. With flowState at its initial 1 the sum is
         * 64, so 8 passes and 9 fails.
         */
        private fun isValidDigitCount(value: Int): Boolean {
            if (6 <= value) {
                val step = flowState + 63
                var next = step % 128
                flowStep = next
                val inRange = if (step % 2 != 0) value < 15 else value < 9
                if (inRange) {
                    next += 63
                    flowState = next % 128
                    return true
                }
            } else {
                val step = flowStep + 7
                flowState = step % 128
            }
            return false
        }

        // Decodes an embedded string from its int blocks into result[0].
        private fun decodeInts(ints: IntArray, cut: Int, result: Array<Any?>) {
            // Each pass reads the ints at position and position + 1 and writes four chars starting
            // at position * 2, so the output buffer of ints.size * 2 chars holds the result of
            // every pair.
            val c = CipherState()
            val carr = CharArray(4)
            val decrypted = CharArray(ints.size * Character.BYTES)
            // roundKeys takes the length of keyTable and is filled with each keyTable entry passed
            // through HavenRiskAnalysis.n; the rounds below read indices 0 through 17.
            var tempKey = keyTable?.map { HavenRiskAnalysis.n(it) }?.toIntArray()
            val roundKeys = IntArray(tempKey!!.size)
            tempKey = keyTable
            if (tempKey != null) {
                val step = decodeState + 123
                decodeStep = step % 128
                tempKey = tempKey.map { HavenRiskAnalysis.n(it) }.toIntArray()
            }
            System.arraycopy(tempKey, 0, roundKeys, 0, roundKeys.size)
            c.position = 0
            while (c.position < ints.size) {
                val step = decodeState + 53
                decodeStep = step % 128
                // Splitting each int into its high and low 16-bit chars and joining them again
                // gives back the same 32-bit value, so left and right are just the two ints of the
                // pair.
                carr[0] = ints[c.position].shr(16).toChar()
                carr[1] = ints[c.position].toChar()
                carr[2] = ints[c.position + 1].shr(16).toChar()
                carr[3] = ints[c.position + 1].toChar()
                c.left =
                    (carr[0].code shl 16) + carr[1].code
                c.right =
                    (carr[2].code shl 16) + carr[3].code

                read.skip(roundKeys)
                // Runs sixteen rounds. Each round XORs left with the round key, computes a new
                // value from left through read.read and concealStringInImage.k, and swaps the
                // halves.
                for (i in 0..15) {
                    c.left = c.left xor roundKeys[i]
                    val temp = concealStringInImage.k(
                        c, read.read(
                            c.left
                        ), c, c
                    )
                    c.left = c.right
                    c.right = temp
                }
                // These three XORs swap left and right back, which undoes the swap from the last
                // round; keys 16 and 17 are then XORed into the halves.
                c.left = c.left xor c.right
                c.right = c.left xor c.right
                c.left = c.left xor c.right
                c.right = c.right xor roundKeys[16]
                c.left = c.left xor roundKeys[17]
                val r1 = c.left
                val r2 = c.right
                carr[0] = c.left.ushr(16).toChar()
                carr[1] = c.left.toChar()
                carr[2] = c.right.ushr(16).toChar()
                carr[3] = c.right.toChar()
                read.skip(roundKeys)
                decrypted[c.position * 2] = carr[0]
                decrypted[c.position * 2 + 1] = carr[1]
                decrypted[c.position * 2 + 2] = carr[2]
                decrypted[c.position * 2 + 3] = carr[3]
                HavenSteganography.m(c, c)
            }
            // Only the first cut chars are kept, which drops the unused tail of the last block;
            // for example, hmac passes two ints (four chars) and a cut of TextUtils.indexOf plus
            // 3.
            result[0] = String(decrypted, 0, cut)
        }

        // Decodes an embedded string from the char table into result[0].
        private fun decodeChars(storage: Int, piece: Char, length: Int, result: Array<Any?>) {
            // The first loop mixes each character of charTable, starting at offset storage,
            // through the native e, the index, seed and piece. The second loop then narrows each
            // long to a char.
            val decrypted = LongArray(length)
            val b = BlockState()
            b.index = 0
            while (b.index < length) {
                val step = decodeStep + 49
                decodeState = step % 128
                decrypted[b.index] = LongMixer.mix(
                    setHorizontalScrollbarTrackDrawable.e(charTable!![b.index + storage].code), b.index, seed, piece)
                HavenRiskAnalysis.RiskAnalysis.d(b, b)
            }
            val output = CharArray(length)
            b.index = 0
            while (b.index < length) {
                val step = decodeState + 111
                decodeStep = step % 128
                output[b.index] = decrypted[b.index].toInt().toChar()
                HavenRiskAnalysis.RiskAnalysis.d(b, b)
                if (step % 2 == 0) {
                    @Suppress("UNUSED_VARIABLE")
                    val unusedLength = (null as Array<Any>?)!!.size
                }
                val nextStep = decodeState + 33
                decodeStep = nextStep % 128
            }
            result[0] = String(output)
        }

    }

    /**
     * @param timeSlot the counter value
     * @return the generated HOTP code
     */
    @Throws(IllegalStateException::class)
    open fun generate(timeSlot: Long): String {
        // Only a counter of 0 or more reaches the HMAC path; a negative one throws
        // IllegalArgumentException with a decoded message.
        val step = flowStep + 109
        var next = step % 128
        flowState = next
        if (timeSlot >= 0L) {
            next += 61
            flowStep = next % 128
            // If Base32 decoding yields no bytes, SecretKeySpec in hmac rejects the empty key with
            // IllegalArgumentException.
            val key = decodeBase32(keyBytes)
            val message = longToBytes(
                timeSlot
            )
            val hash = hmac(key, message)

            return truncate(hash)
        }
        val result = arrayOfNulls<Any>(1)
        decodeChars(
            23 - KeyEvent.getModifierMetaStateMask().toByte(), Gravity.getAbsoluteGravity(0, 0).toChar(), 42 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), result)
        throw IllegalArgumentException((result[0] as String).intern())
    }
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun hmac(key: ByteArray, message: ByteArray): ByteArray {
            // The algorithm name for the key spec comes from decodeInts, but the Mac instance is
            // chosen by hashAlgorithm's getMacName. getInstance throws NoSuchAlgorithmException
            // for an unknown name, and init throws InvalidKeyException for a key it cannot use.
            val obfuscatedAlgorithm = intArrayOf(-1633724136, -1593609603)
            val result = arrayOfNulls<Any>(1)
            val indexTriple = TextUtils.indexOf("", "", 0) + 3
            decodeInts(obfuscatedAlgorithm, indexTriple, result)
            val keySpec = SecretKeySpec(key, (result[0] as String).intern())
            val mac = Mac.getInstance(
                hashAlgorithm!!.getMacName()
            )
            mac.init(keySpec)
            val hash: ByteArray = mac.doFinal(
                message)
            val step = flowStep + 61
            flowState = step % 128
            return hash
    }
    private fun truncate(hash: ByteArray): String {
        // The low nibble of the last byte picks an offset from 0 to 15, so bytes offset to offset
        // + 3 stay inside a 20-byte SHA-1 hash. For example, a last byte of 0x5a gives offset 10.
        val offset = (hash[hash.size - 1].toInt() and 0xf).toByte()
        val binary0: Long
        // The four bytes are read as a big-endian int and masked with Int.MAX_VALUE, which clears
        // the sign bit. For example, 50 ef 7f 19 gives 1357872921.
        binary0 = ByteBuffer.wrap(byteArrayOf(hash[offset.toInt()], hash[offset + 1], hash[offset + 2], hash[offset + 3])).int.toLong() and Int.MAX_VALUE.toLong()


        val result = arrayOfNulls<Any>(1)
        decodeChars(
            66 - (Process.getThreadPriority(0) + 20 shr 6), (1043 - (Process.getThreadPriority(0) + 20 shr 6)).toChar(), (2 + (KeyEvent.getMaxKeyCode() shr 16)), result)
        // 10 to the power of digits is exact as a double for every accepted count, so the modulus
        // is exact; with 6 digits, 1357872921 becomes 872921.
        val otp = binary0 % Math.pow(10.0, digits.toDouble()).toLong()

        // The decoded text is joined with the digit count to form the pattern given to
        // String.format, with otp as its only argument.
        val formatted = String.format((result[0] as String).intern() + digits + "", otp)
        val step = flowStep + 49
        flowState = step % 128
        return formatted
    }

    /**
     * Uses a self-typed generic so that each setter returns the concrete builder subclass through
     * self(). The key starts empty, so the constructor throws unless setKey is given non-empty
     * bytes.
     */
    abstract class AbstractBuilder<T : OtpGenerator,
            B : AbstractBuilder<T, B>> protected constructor() {

       var keyValue: ByteArray = ByteArray(0)
           private set

        @get:Suppress("unused")
        /** @return the digits
         */
        var digitsValue: Int = 6
            private set

        @get:Suppress("unused")
        /** @return the hash algorithm
         */
        var algorithmValue: HmacAlgorithm =
            DEFAULT_ALGORITHM
            private set


        /**
         * Set the secret key that should be used while generating the code.
         *
         * @param key the key
         * @return the builder
         */
        fun setKey(key: ByteArray): B {
            // Stores the caller's array by reference, and the constructor shares that same
            // reference, so later changes to the array are seen by the generator.
            keyValue = key
            return self()
        }

        /**
         * Set the digits that the code should have.
         *
         * @param digits the code length in digits
         * @return the builder
         */
        fun setDigits(digits: Int): B {
            // No range check is done here; the constructor rejects bad values.
            digitsValue = digits
            return self()
        }

        /**
         * Set the algorithm that should be used while generating the code.
         *
         * @param algorithm the algorithm to use
         * @return the builder
         */
        fun setAlgorithm(algorithm: HmacAlgorithm): B {
            algorithmValue = algorithm
            return self()
        }

        /**
         * @return a reference to the builder's self, which is statically typed
         * to the subclass.
         */
        protected abstract fun self(): B

        companion object {
            private val DEFAULT_ALGORITHM =
                HmacAlgorithm.DEFAULT
        }
    }
}
