/*
 * Wraps a string that is empty when built through the public no-arg constructor, with equality and
 * hash taken from that string alone. The companion loads a native library when it is first
 * initialized, declares two native char functions, and decodes the text that toString puts before
 * the content.
 */
package io.unico.sdk.security

import android.view.ViewConfiguration

class setCyanogen private constructor(private val content: String){

    constructor() : this("")

    fun getValue() : String = content

    companion object {
        private val key: Long = (8468212495332673134L)

        @JvmStatic
        external fun f(
            origlen: Int,
            explen: Int
        ): Char

        @JvmStatic
        external fun w(id: Int): Char

        // Decodes an obfuscated string literal; the first four chars of the shuffled buffer are the key block.
        private fun decodeString(encodedName: String, nativeKey: Int): String {
            val encodedChars = encodedName.toCharArray()
            val state = NativeCharShuffler()

            // Same scheme as the image decoder: four key chars lead, each later char is XORed with
            // key char position % 4 and passed through D; only the chars after the block are
            // returned.
            val decodedChars = NativeCharShuffler.shuffleChars(key xor 0x4B587DAF26A0F416L, encodedChars, nativeKey)
            state.position = 4
            while (state.position < decodedChars.size) {
                state.offset = state.position - 4
                decodedChars[state.position] = DefaultRequestBuilder.D(
                    decodedChars[state.position].code xor decodedChars[state.position % 4].code,
                    state.offset,
                    key
                ).code.toChar()
                isSimulator.advance(state, state)
            }
            return String(decodedChars, 4, decodedChars.size - 4)
        }

        /**
         * Runs when the companion is initialized, so the native library is loaded before f or w
         * can be called; a failed load throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is setCyanogen) return false
        return content == other.content
    }

    /**
     * Uses the same field as equals, so equal instances share a hash.
     */
    override fun hashCode(): Int = content.hashCode()

    override fun toString(): String {
        // The native key is the top byte of the device's maximum drawing cache size.
        return decodeString("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + content + ""
    }
}
