/*
 * Holds each device check outcome as a nullable field and renders them as one text, pairing each
 * field with a label rebuilt by decode. decode slices a shared character table and unmasks it,
 * then in a fixed order optionally unmixes, rotates, reverses and shifts the characters.
 */
package io.unico.sdk.security.ui.dtos

import io.unico.sdk.security.CharCombiner
import io.unico.sdk.security.CharTransforms
import io.unico.sdk.security.CharUnmasker
import io.unico.sdk.security.isSimulator
import io.unico.sdk.security.IndexHolder
import io.unico.sdk.security.StringCodec

data class SecurityResult(
    val tag: String?,
    val isHookDetected: Boolean?,
    val rooted: Boolean?,
    val isPlayStoreInstalled: Boolean?,
    val isRootAppsFound: Boolean?,
    val isSigned: Boolean?,
    val isSimulator: Boolean?
) {
    /**
     * Each label is decoded and interned before its field is appended; null fields print as the
     * word null.
     */
    override fun toString(): String {
        return decode(false, "", intArrayOf()).intern() + tag +
            decode(true, "", intArrayOf()).intern() + isHookDetected +
            decode(false, "", intArrayOf()).intern() + rooted +
            decode(true, "", intArrayOf()).intern() + isPlayStoreInstalled +
            decode(true, "", intArrayOf()).intern() + isRootAppsFound +
            decode(true, "", intArrayOf()).intern() + isSigned +
            decode(true, null, intArrayOf()).intern() + isSimulator + ""
    }

    companion object {
        // Encoded character table the labels are cut from
        private val charTable = charArrayOf()

        // params: start offset in the table, length, shift to subtract, rotation
        private fun decode(signed: Boolean, result: String?, params: IntArray): String {
            // A null result skips the unmixing step entirely; otherwise each byte of it is the
            // flag for one character, so it needs at least length bytes.
            val flags = result?.toByteArray(charset(""))
            val holder = IndexHolder()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // The whole table is unmasked on every call, before the slice at start is taken.
            val table = CharArray(charTable.size) { CharUnmasker.unmask(charTable[it]) }
            var chars = CharArray(length)
            System.arraycopy(table, start, chars, 0, length)
            if (flags != null) {
                // Each char is unmixed with the previous result, the flag picks the mixer
                val mixed = CharArray(length)
                holder.index = 0
                var previous = '\u0000'
                while (holder.index < length) {
                    if (flags[holder.index].toInt() != 1) {
                        mixed[holder.index] = CharCombiner.i(chars[holder.index], previous)
                    } else {
                        mixed[holder.index] = CharTransforms.Mixer.b(chars[holder.index], previous)
                    }
                    // previous takes the unmixed output, so each character depends on all the
                    // earlier ones.
                    previous = mixed[holder.index]
                    // The loop ends only once this call moves holder.index up to length.
                    isSimulator.advance(holder, holder)
                }
                chars = mixed
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // With length 5 and rotation 2, abcde becomes cdeab: the first two characters move
                // to the end.
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            if (signed) {
                val reversed = CharArray(length)
                holder.index = 0
                while (holder.index < length) {
                    // Reversal runs after rotation, so cdeab becomes baedc.
                    reversed[holder.index] = chars[length - holder.index - 1]
                    holder.index = holder.index + 1
                }
                chars = reversed
            }
            if (shift > 0) {
                holder.index = 0
                while (holder.index < length) {
                    // A shift of 1 turns b into a; a shift of zero or less leaves the characters
                    // as they are.
                    chars[holder.index] = chars[holder.index] - shift
                    holder.index = holder.index + 1
                }
            }
            return String(chars)
        }
    }
}
