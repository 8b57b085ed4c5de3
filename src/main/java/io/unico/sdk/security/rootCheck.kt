/*
 * Pairs two nullable flags, both false by default, and prints them between decoded text fragments.
 * The companion decoder works on two-char blocks, each run through sixteen mixing rounds with four
 * char keys.
 */
package io.unico.sdk.security

import android.graphics.PointF
import android.text.TextUtils

data class rootCheck(
    val first: Boolean? = false,
    val second: Boolean? = false
) {

    companion object {
        private val keyA = '\uce26'
        private val keyB = '\u127f'
        private val keyC = '\udb4b'
        private val keyD = '\uda44'

        // Decodes an obfuscated string literal, two chars per round block.
        private fun decodeString(encodedName: String, nativeKey: Int): String {

            val encodedChars = encodedName.toCharArray()
            val decodedChars = CharArray(encodedChars.size)

            val state = CipherCursor()
            state.index = 0

            val pair = CharArray(2)
            // Both round keys keep only the low 16 bits after the XOR, because of the Char
            // conversion.
            val k1 = (keyA.code.toLong() xor 0xFC236DB7A3E8BBD2UL.toLong()).toInt().toChar().code
            val k2 = (keyB.code.toLong() xor 0xFC236DB7A3E8BBD2UL.toLong()).toInt().toChar().code

            while (state.index < encodedChars.size) {
                pair[0] = encodedChars[state.index]
                // Reads index + 1, so the input must have an even length.
                pair[1] = encodedChars[state.index + 1]
                // sum starts at 0xE378 and drops by 0x9E37 each round; each round updates the
                // second char from the first, then the first from the updated second.
                var sum = 0xE378
                repeat(16) {
                    pair[1] = CharMixer.decodeChar(
                        pair[1],
                        (pair[0].code shl 4) + k1 xor pair[0].code + sum,
                        pair[0].code ushr 5,
                        keyD
                    )
                    pair[0] = CharMixer.decodeChar(
                        pair[0],
                        (pair[1].code shl 4) + k2 xor pair[1].code + sum,
                        pair[1].code ushr 5,
                        keyC
                    )
                    sum -= 0x9E37
                }
                decodedChars[state.index] = pair[0]
                decodedChars[state.index + 1] = pair[1]
                HavenInfo.HavenHookCheck.advance(state, state)
            }
            // Only the first nativeKey decoded chars are kept, so nativeKey must not exceed the
            // input length.
            return String(decodedChars, 0, nativeKey)
        }
    }

    override fun toString(): String {
        // lastIndexOf finds nothing in an empty string and gives -1, so nativeKey is 24 - (-1) =
        // 25.
        val nativeKey = 24 - TextUtils.lastIndexOf("", '0', 0, 0)
        return decodeString("", nativeKey) +
                "$first" +
                decodeString("", PointF.length(0f, 0f).compareTo(0f) + 12) +
                "$second" +
                ""
    }
}
