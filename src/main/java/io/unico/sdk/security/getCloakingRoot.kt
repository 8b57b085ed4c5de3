/*
 * Holds a string value whose text form is that value with a prefix built at run time from native
 * key chars. The companion's decodeInto copies a slice of those chars through getDebugger.c. It
 * then applies, in fixed order, a chaining pass, a rotation, a reversal and a shift, and hands the
 * result back through a one-slot array. Equality and hashing look only at value.
 */
package io.unico.sdk.security

class getCloakingRoot(val value: String) {
    companion object {
        /**
         * Shared by all instances; decodeInto reads its size and slices it, so start plus length
         * must stay inside it.
         */
        private var keyChars: CharArray = charArrayOf()

        init {
             System.loadLibrary("")
             keyChars = charArrayOf()
        }

        @JvmStatic external fun t(length: Int, secret: Int): Char

        // Takes a slice of the natively decoded key chars, then optionally chains, rotates, reverses and shifts it
        private fun decodeInto(z: Boolean, s: String?, params: IntArray, os: Array<Any?>) {
            val bs: ByteArray? = s?.toByteArray(Charsets.ISO_8859_1)
            val codec = NativeByteCodec()
            val start = params[0]
            val length = params[1]
            val secret = params[2]
            // params is read as start, length, secret and reverse at indexes 0 to 3.
            val reverse = params[3]

            val encoded = CharArray(keyChars.size) { getDebugger.c(keyChars[it].code) }
            var buffer = CharArray(length)
            System.arraycopy(encoded, start, buffer, 0, length)

            var previous = 0.toChar()
            if (bs != null) {
                val out = CharArray(length)
                codec.position = 0
                while (codec.position < length) {
                    val byte = bs[codec.position].toInt()
                    out[codec.position] =
                        if (byte == 1) {
                            CharTransforms.Mixer.b(buffer[codec.position], previous)
                        } else {
                            CharCombiner.i(buffer[codec.position], previous)
                        }
                    previous = out[codec.position]
                    HttpRequestSender.g(codec, codec)
                }
                buffer = out
            }

            if (reverse > 0) {
                val out = CharArray(length)
                System.arraycopy(buffer, 0, out, 0, length)
                // Rotates left by reverse places: length 5 and reverse 2 give index 3, so abcde
                // becomes cdeab; reverse may not exceed length.
                val index = length - reverse
                System.arraycopy(out, 0, buffer, index, reverse)
                System.arraycopy(out, reverse, buffer, 0, index)
            }

            if (z) {
                val out = CharArray(length)
                codec.position = 0
                while (codec.position < length) {
                    out[codec.position] = buffer[length - codec.position - 1]
                    codec.position++
                }
                buffer = out
            }

            if (secret > 0) {
                codec.position = 0
                while (codec.position < length) {
                    // Lowers each code by secret, so 100 with secret 3 becomes 97; results below
                    // zero wrap through toChar.
                    buffer[codec.position] = (buffer[codec.position].code - secret).toChar()
                    codec.position++
                }
            }

            os[0] = String(buffer)
        }
    }

    override fun toString(): String {
        val params = intArrayOf()
        val result = arrayOfNulls<Any>(1)
        decodeInto(true, "", params, result)
        return (result[0] as String).intern() + value + ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is getCloakingRoot -> {
                value == other.value
            }

            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
