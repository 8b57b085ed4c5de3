/*
 * Builds the pair's text form by joining a decoded prefix, the first value, a decoded separator
 * and the second value. Each decoded piece comes from decodeString. It turns the characters two at
 * a time through sixteen CharCipher rounds, keyed from the companion constants, and hands its
 * result back through a one-slot array.
 */
package io.unico.sdk.security

import android.view.ViewConfiguration
import android.widget.ExpandableListView

data class CredentialPair(private val maskHighValue: String = "", private val suffix: String = "") {

    override fun toString(): String {
        val prefix = arrayOfNulls<Any?>(1)
        // For any double-tap timeout below 65536 the shift right by 16 gives 0, so the prefix
        // length is 18.
        decodeString("", 18 - (ViewConfiguration.getDoubleTapTimeout() shr 16), prefix)
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val separator = arrayOfNulls<Any?>(1)
        // compareTo yields -1, 0 or 1, so the separator keeps 10, 11 or 12 characters, depending
        // on the sign of the packed position.
        decodeString("", packedPosition.compareTo(0L) + 11, separator)
        return (prefix[0] as String).intern() + maskHighValue + (separator[0] as String).intern() + suffix + ""
    }

    // Decodes the string pair by pair with 16 cipher rounds each and keeps the first [length] chars
    private fun decodeString(string: String?, length: Int, out: Array<Any?>) {
        // Characters are read in pairs through index + 1, so the input length must be even.
        val stringCharArray = string!!.toCharArray()
        val decoded = CharArray(stringCharArray.size)
        var index = 0
        val block = CharArray(2)
        while (index < stringCharArray.size) {
            block[0] = stringCharArray[index]
            block[1] = stringCharArray[index + 1]
            // The running sum starts at 58224 for each pair and drops by 40503 after each of the
            // 16 rounds. This makes the round keys differ from round to round.
            var sum = 58224

            repeat(16) {
                block[1] = CharCipher.round(block[1], block[0].code + sum xor (block[0].code shl 4) + (code.code.toLong() xor 0xfc236db7a3e8bbd2uL.toLong()).toInt().toChar().code, block[0].code ushr 5, symbol)
                block[0] = CharCipher.round(block[0], block[1].code + sum xor (block[1].code shl 4) + (maskSeed.code.toLong() xor 0xfc236db7a3e8bbd2uL.toLong()).toInt().toChar().code, block[1].code ushr 5, maskHigh)
                sum -= 40503
            }
            decoded[index] = block[0]
            decoded[index + 1] = block[1]
            index += 2
        }
        // Only the first length characters are kept, so length must not exceed the decoded size.
        out[0] = String(decoded, 0, length)
    }

    private companion object {
        val maskHigh = 0x22f0.toChar()
        val symbol = 0xa804.toChar()
        val maskSeed = 0xe1f1.toChar()
        val code = 0x68b4.toChar()
    }
}
