/*
 * Holds a list of CredentialPair and turns it into a key and encoded value pair, using strings
 * decoded in the companion. skip decodes pairs of ints with a 16-round Feistel pass keyed from
 * indexSeed and returns the first count chars. buildPair wraps the Gson JSON of the items between
 * a decoded prefix and a closing brace before Base64Helper encodes it. equals and hashCode depend
 * only on the items.
 */
package io.unico.sdk.security

import android.graphics.PointF
import android.text.TextUtils
import android.view.ViewConfiguration
import com.google.gson.Gson

class PayloadHolder(
    private val items: List<CredentialPair>
) {
    companion object {
        private var indexSeed: IntArray? = null
        private val label: String

        init {
            // This must run before skip, which asserts indexSeed is non-null.
            read()
            val out = arrayOfNulls<Any>(1)
            skip(intArrayOf(), 12 - TextUtils.indexOf("", ""), out)
            label = (out[0] as String).intern()
        }

        private fun read() {
            indexSeed = intArrayOf()
        }

        private fun skip(encryptedChars: IntArray, count: Int, returnPass: Array<Any?>) {
            val state = IndexState()
            val cs = CharArray(4)
            // Each input int yields two 16-bit chars, so the output holds twice as many chars as
            // there are input ints.
            val payloadArray = CharArray(encryptedChars.size * 2)
            val indexedSeed = indexSeed!!.map {
                HavenRiskAnalysis.n(it)
            }.toIntArray()
            val roundKeys = IntArray(indexedSeed.size)
            // The key source is mapped again from indexSeed and copied into roundKeys, so
            // indexedSeed only sets the copy length.
            val keySource = indexSeed!!.map {
                HavenRiskAnalysis.n(it)
            }.toIntArray()
            System.arraycopy(keySource, 0, roundKeys, 0, indexedSeed.size)

            state.length = 0
            while (state.length < encryptedChars.size) {
                cs[0] = ((encryptedChars[state.length] shr 16).toChar())
                cs[1] = ((encryptedChars[state.length]).toChar())
                cs[2] = ((encryptedChars[state.length + 1] shr 16).toChar())
                cs[3] = ((encryptedChars[state.length + 1]).toChar())
                // The two chars rebuild the original int: 0x00010002 splits into 1 and 2, and (1
                // shl 16) + 2 gives 0x00010002 again.
                state.left = (cs[0].code shl 16) + cs[1].code
                state.read = (cs[2].code shl 16) + cs[3].code
                IndexState.skip(roundKeys)
                // Feistel rounds over the two 32-bit halves
                for (round in 0 until 16) {
                    // The loop reads indices 0 to 15 and the whitening steps read 16 and 17, so
                    // roundKeys needs at least 18 entries.
                    state.left = state.left xor roundKeys[round]
                    val mixed = concealStringInImage.k(state, IndexState.read(state.left), state, state)
                    state.left = state.read
                    state.read = mixed
                }
                // This swap undoes the last round's exchange before the two whitening xors.
                val swap = state.left
                state.left = state.read
                state.read = swap
                state.read = state.read xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                cs[0] = (state.left ushr 16).toChar()
                cs[1] = state.left.toChar()
                cs[2] = (state.read ushr 16).toChar()
                cs[3] = state.read.toChar()
                IndexState.skip(roundKeys)
                payloadArray[state.length * 2] = cs[0]
                payloadArray[state.length * 2 + 1] = cs[1]
                payloadArray[state.length * 2 + 2] = cs[2]
                payloadArray[state.length * 2 + 3] = cs[3]
                HavenSteganography.m(state, state)
            }
            // count must not exceed payloadArray's size, or the String constructor throws.
            returnPass[0] = String(payloadArray, 0, count)
        }
    }


    fun buildPair(): Pair<String, String> {
        val out = arrayOfNulls<Any>(1)
        skip(intArrayOf(), 12 - (ViewConfiguration.getScrollBarSize() shr 8), out)
        val key = (out[0] as String).intern()
        val out1 = arrayOfNulls<Any>(1)
        skip(intArrayOf(), 17 - (ViewConfiguration.getScrollDefaultDelay() shr 16), out1)
        // The value encodes a decoded prefix, the JSON array of items and a closing brace.
        val pair = key to Base64Helper.encode((out1[0] as String).intern() + toJsonString() + "}")
        return pair
    }


    private fun toJsonString(): String {
        val json: String = Gson().toJson(items)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayloadHolder) return false
        return items == other.items
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        val length = PointF.length(0.0f, 0.0f)
        val out = arrayOfNulls<Any>(1)
        // PointF.length(0, 0) is 0, so the sign term is 0 and 33 chars are kept.
        skip(intArrayOf(), 33 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1), out)
        return (out[0] as String).intern() + items + ")"
    }
}
