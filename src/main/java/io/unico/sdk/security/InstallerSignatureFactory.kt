/*
 * Produces a setAppSignature wrapping the getInstaller that SecurityRegistry resolves, throwing
 * NotImplementedError with the class name and a decoded suffix when the lookup is null. decode
 * works on character pairs over a table read as a grid whose width is the unmasked CIPHER_KEY
 * code. Identical pairs are only shifted back, while other pairs are replaced by table cells
 * chosen from their rows and columns. Every output character is finally xor'd with one fixed
 * value.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.view.KeyEvent
import kotlin.NotImplementedError

object InstallerSignatureFactory : () -> Any? {

    private val cipherTable = charArrayOf()
    /**
     * After unmasking, this key's code is the grid width used for every row and column index.
     */
    private const val CIPHER_KEY = '\u5017'

    override fun invoke(): Any? = InstallerSignatureFactory.createSignature()

    private fun createSignature(): setAppSignature {
        val installer = SecurityRegistry.resolve(getInstaller::class)
            ?: throw NotImplementedError(
                getInstaller::class.simpleName + decode(
                    (Color.rgb(0, 0, 0) + 16777276).toByte(),
                    28 - (KeyEvent.getMaxKeyCode() shr 16),
                    ""
                ).intern()
            )
        // The cast assumes the registry returned a getInstaller; anything else raises
        // ClassCastException.
        return setAppSignature(installer as getInstaller)
    }

    /** Decodes a pair-substituted message of [length] chars. */
    private fun decode(shift: Byte, length: Int, encoded: String): String {
        val chars = encoded.toCharArray()
        val state = markSupported()
        val table = CharArray(cipherTable.size) { CharUnmasker.unmask(cipherTable[it]) }
        val key = CharUnmasker.unmask(CIPHER_KEY)
        val columns = key.code
        val result = CharArray(length)
        val pairedLength: Int
        if (length % 2 == 0) {
            pairedLength = length
        } else {
            pairedLength = length - 1
            result[pairedLength] = (chars[pairedLength].code - shift).toChar()
        }
        if (pairedLength > 1) {
            state.position = 0
            while (state.position < pairedLength) {
                state.skip = chars[state.position]
                state.pairedChar = chars[state.position + 1]
                // An identical pair bypasses the table; both characters just subtract shift.
                if (state.skip == state.pairedChar) {
                    result[state.position] = (state.skip.code - shift).toChar()
                    result[state.position + 1] = (state.pairedChar.code - shift).toChar()
                } else if (setOnCreateContextMenuListener.C(
                        state, state, key, state, state, key,
                        state, state, key, state, state, key, state
                    ) != state.pairedColumn
                ) {
                    // Same row: both columns step one left with wraparound. Adding columns - 1
                    // instead of subtracting 1 keeps % non-negative; with 5 columns, column 0
                    // becomes (0 + 4) % 5 = 4.
                    if (state.read == state.pairedRow) {
                        state.markSupported = (state.markSupported + columns - 1) % columns
                        state.pairedColumn = (state.pairedColumn + columns - 1) % columns
                        result[state.position] = table[state.read * columns + state.markSupported]
                        result[state.position + 1] = table[state.pairedRow * columns + state.pairedColumn]
                    } else {
                        // Different row and column: each character keeps its row but takes the
                        // other's column.
                        result[state.position] = table[state.read * columns + state.pairedColumn]
                        result[state.position + 1] = table[state.pairedRow * columns + state.markSupported]
                    }
                } else {
                    // When the computed column equals pairedColumn, the first cell comes from
                    // sameColumnIndex, and the second is read unshifted at its own row and column.
                    result[state.position] = table[markSupported.sameColumnIndex(
                        state, state, key, key, state, state, key, key, state, key, state
                    )]
                    result[state.position + 1] = table[state.pairedRow * columns + state.pairedColumn]
                }
                state.position += 2
            }
        }
        // The xor covers all length characters, including an unpaired trailing one.
        for (i in 0 until length) {
            result[i] = (result[i].code xor 0x359a).toChar()
        }
        return String(result)
    }
}
