/*
 * Holds one address with its label and two flags, compares and hashes entries by all four fields,
 * and builds its text form from four decoded prefix strings. Each prefix comes from the
 * companion's decode routine. That routine reverses a pair-wise grid substitution, then an XOR
 * mask, and writes its string into a one-slot array that the caller reads back.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.math.sign

class AddressEntry(
    private val address: String,
    private val label: String,
    private val secure: Boolean,
    private val enabled: Boolean
) {
    /**
     * Only the address is exposed; the label and flags are reachable solely through equals,
     * hashCode and toString.
     */
    public fun address(): String {
        return address
    }

    /**
     * Identity short-circuits first; otherwise two entries are equal only when address, label,
     * secure and enabled all match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
          if (other !is io.unico.sdk.security.AddressEntry) return false
          if (this.address != other.address) return false
          if (this.label != other.label) return false
          if (this.secure != other.secure) return false
          if (this.enabled != other.enabled) return false
          return true
    }

    /**
     * Folds the four fields with multiplier 31, booleans as 1 or 0, so equal entries hash alike;
     * for example secure true and enabled false give 31*(31*(31*h(address)+h(label))+1)+0.
     */
    public override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (if (secure) 1 else 0)
        result = 31 * result + (if (enabled) 1 else 0)
        return result
    }

    public override fun toString(): String {
        // Each decode call writes its string into element 0 of a fresh one-element array, which is
        // then read back below as a String.
        val prefixPart = arrayOfNulls<Any>(1)
        decode((100 - TextUtils.indexOf("", '0', 0)).toByte(), 22 - SystemClock.uptimeMillis().sign, "", prefixPart)
        val labelPart = arrayOfNulls<Any>(1)
        decode(((ViewConfiguration.getFadingEdgeLength() shr 16) + 110).toByte(), View.MeasureSpec.getMode(0) + 13, "", labelPart)
        val securePart = arrayOfNulls<Any>(1)
        decode((TextUtils.getTrimmedLength("") + 71).toByte(), 21 - Color.red(0), "", securePart)
        val enabledPart = arrayOfNulls<Any>(1)
        decode(
            (ExpandableListView.getPackedPositionForChild(0, 0).sign + 109).toByte(),
            ExpandableListView.getPackedPositionForGroup(0).sign + 19,
            "",
            enabledPart
        )
        // The order is prefix, address, label prefix, label, secure prefix, flag, enabled prefix,
        // flag; interning makes each prefix share the pooled instance of any equal string.
        return (prefixPart[0] as String).intern() + address +
            (labelPart[0] as String).intern() + label +
            (securePart[0] as String).intern() + secure +
            (enabledPart[0] as String).intern() + enabled + ""
    }

    companion object {
        // Alphabet of the substitution grid and the seed of its side length
        private val alphabet = charArrayOf()
        private const val gridSeed = '\u5017'

        // Decodes a string whose character pairs were substituted through a square grid,
        // then removes the fixed XOR mask from every character.
        private fun decode(key: Byte, length: Int, source: String, out: Array<Any?>) {
            val chars = source.toCharArray()
            val state = CipherState()
            // Every grid character goes through CharMapper.map before any lookup, and the grid's
            // side length comes from mapping gridSeed the same way.
            var grid = alphabet
            val mapped = CharArray(grid.size)
            for (i in grid.indices) {
                mapped[i] = CharMapper.map(grid[i])
            }
            grid = mapped
            val size = CharMapper.map(gridSeed)
            val result = CharArray(length)
            val pairLength: Int
            // With an odd length the last character has no partner, so only key is removed from it
            // and the pair loop stops one short.
            if (length % 2 != 0) {
                pairLength = length - 1
                result[pairLength] = (chars[pairLength].code - key).toChar()
            } else {
                pairLength = length
            }
            if (pairLength > 1) {
                state.index = 0
                while (state.index < pairLength) {
                    state.first = chars[state.index]
                    state.second = chars[state.index + 1]
                    // A pair of equal characters is never looked up in the grid; both characters
                    // just have key subtracted.
                    if (state.first == state.second) {
                        result[state.index] = (state.first.code - key).toChar()
                        result[state.index + 1] = (state.second.code - key).toChar()
                    } else if (CipherGrid.locate(state, state, size, state, state, size, state,
                            state, size, state, state, size, state) == state.secondCol) {
                        // When CipherGrid.locate's result equals the second column, the first cell
                        // comes from CipherState.shiftedIndex and the second is the row-major cell
                        // secondRow*size+secondCol.
                        val firstIndex = CipherState.shiftedIndex(state, state, size, size, state, state, size, size, state, size,
                            state)
                        val secondIndex = state.secondRow * size.code + state.secondCol
                        result[state.index] = grid[firstIndex]
                        result[state.index + 1] = grid[secondIndex]
                    } else if (state.firstRow == state.secondRow) {
                        // Same row: shift both columns one step back
                        state.firstCol = (state.firstCol + size.code - 1) % size.code
                        // Adding size before subtracting keeps the modulo non-negative: column 0
                        // with size 5 becomes (0+5-1)%5 = 4.
                        state.secondCol = (state.secondCol + size.code - 1) % size.code
                        result[state.index] = grid[state.firstRow * size.code + state.firstCol]
                        result[state.index + 1] = grid[state.secondRow * size.code + state.secondCol]
                    } else {
                        // Rectangle: swap the columns
                        result[state.index] = grid[state.firstRow * size.code + state.secondCol]
                        result[state.index + 1] = grid[state.secondRow * size.code + state.firstCol]
                    }
                    // The index advances by two, so each character belongs to exactly one pair.
                    state.index += 2
                }
            }
            // The XOR runs over the whole output, including the unpaired last character.
            for (i in 0 until length) {
                result[i] = (result[i].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }
}
