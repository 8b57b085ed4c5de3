/*
 * Provides getPotentialRootApps as an HttpCyanogenSource wrapping the setInstaller that
 * SecurityRegistry resolves, or throws NotImplementedError with the class name and a decoded
 * suffix. decode reverses its input and maps each element through the unmasked table at an offset
 * index, then subtracts a key-derived shift. Because useBytes is true, the byte branch is the one
 * that returns.
 */
package io.unico.sdk.security

import android.os.Process
import kotlin.NotImplementedError

object PotentialRootAppsFactory : () -> Any? {

    private val cipherTable = charArrayOf()
    private const val CIPHER_KEY = 1346758068
    /**
     * With useBytes true, decode returns from the byte branch; the char and int paths run only
     * when the flags are false.
     */
    private val useBytes = true
    private val useChars = true

    override fun invoke(): Any? = PotentialRootAppsFactory.createRootApps()

    private fun createRootApps(): getPotentialRootApps {
        val installer = SecurityRegistry.resolve(setInstaller::class)
            ?: throw NotImplementedError(
                setInstaller::class.simpleName + decode(
                    null,
                    null,
                    "",
                    ((Process.getThreadPriority(0) + 20) shr 6) + 127
                ).intern()
            )
        return HttpCyanogenSource(installer as setInstaller)
    }

    /** Decodes a message by reverse table lookup of its bytes, chars or codes. */
    private fun decode(chars: String?, codes: IntArray?, bytes: String?, offset: Int): String {
        // ISO_8859_1 maps each character to one byte, so byteData is as long as the string.
        val byteData = bytes?.toByteArray(Charsets.ISO_8859_1)
        val charData = chars?.toCharArray()
        val cursor = CipherCursor()
        val table = CharArray(cipherTable.size) { CharUnmasker.unmask(cipherTable[it]) }
        val shift = CipherCursor.keyOffset(CIPHER_KEY)
        if (useBytes) {
            cursor.length = byteData!!.size
            val result = CharArray(cursor.length)
            cursor.skip = 0
            while (cursor.skip < cursor.length) {
                // The input is read back to front: with length 3, result[0] comes from index 2.
                // The signed byte plus offset selects the table cell.
                result[cursor.skip] =
                    (table[byteData[cursor.length - 1 - cursor.skip] + offset].code - shift).toChar()
                // isSimulator.advance steps the cursor here, whereas the int path increments skip
                // directly.
                isSimulator.advance(cursor, cursor)
            }
            return String(result)
        }
        if (useChars) {
            cursor.length = charData!!.size
            val result = CharArray(cursor.length)
            cursor.skip = 0
            while (cursor.skip < cursor.length) {
                result[cursor.skip] =
                    (table[charData[cursor.length - 1 - cursor.skip].code - offset].code - shift).toChar()
                isSimulator.advance(cursor, cursor)
            }
            return String(result)
        }
        cursor.length = codes!!.size
        val result = CharArray(cursor.length)
        cursor.skip = 0
        while (cursor.skip < cursor.length) {
            result[cursor.skip] = (table[codes[cursor.length - 1 - cursor.skip] - offset].code - shift).toChar()
            cursor.skip++
        }
        return String(result)
    }
}
