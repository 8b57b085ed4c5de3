/*
 * Runs five injected checks and packs their nullable Boolean outcomes into one CheckResults value.
 * read casts its argument and passes it to buildHookCheck. That method runs each check through
 * HavenRootCheck.Defaults.skip and passes the results to the constructor in the same order. If any
 * cast or check throws, the companion's read decodes a message prefix from its key table, and a
 * new Exception is thrown with that text plus the original exception's string form.
 */
package io.unico.sdk.security

import android.media.AudioTrack
import io.unico.sdk.security.HavenInfo.HavenRootCheck

class LanleRex_2(
    private val cyanogenInfo: isCyanogen,
    private val rootCheckInfo: isFridaCheck,
    private val notStoreInfo: notFromPlayStore,
    private val playStoreInfo: isAppFromPlayStore,
    private val signedInfo: isSigned
) : notDetected {
    override fun read(check: Any?): Any = buildHookCheck(check as Boolean?)

    private fun buildHookCheck(sdkDetection: Boolean?): CheckResults {
        try {
            // Each dependency is cast to HavenRootCheck and each result to Boolean?, so a
            // dependency of another type or a non-Boolean result throws here and goes to the catch
            // block.
            val cyanogenResult =
                HavenRootCheck.Defaults.skip(cyanogenInfo as HavenRootCheck, null, 1, null) as Boolean?
            val fridaResult =
                HavenRootCheck.Defaults.skip(rootCheckInfo as HavenRootCheck, null, 1, null) as Boolean?
            val notFromStoreResult =
                HavenRootCheck.Defaults.skip(notStoreInfo as HavenRootCheck, null, 1, null) as Boolean?
            val fromStoreResult =
                HavenRootCheck.Defaults.skip(playStoreInfo as HavenRootCheck, null, 1, null) as Boolean?
            val signedResult =
                HavenRootCheck.Defaults.skip(signedInfo as HavenRootCheck, null, 1, null) as Boolean?
            return CheckResults(
                cyanogenResult,
                fridaResult,
                notFromStoreResult,
                fromStoreResult,
                signedResult
            )
        } catch (e: Exception) {
            val minVolume = AudioTrack.getMinVolume()
            // The sign of the minimum volume picks the decode offset: a positive value gives 128,
            // exactly 0.0 gives 127 and a negative value gives 126.
            val start = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 127
            val out = arrayOfNulls<Any>(1)
            // Only the tail is supplied because enabled starts true, so read takes its first
            // branch, which decodes the tail's bytes.
            Companion.read(null, null, "", start, out)
            throw Exception((out[0] as String).intern() + e)
        }
    }

    companion object {
        private var keyChars = charArrayOf()
        private var seedC = 1346757638
        private var enabled = true
        private var hasFallback = true

        init {
            // This runs on first use of the companion, before read or any external function can
            // run, so a load failure is thrown from that first use.
            System.loadLibrary("")
        }

        @JvmStatic
        external fun i(charCode: Int, xorKey: Int): Char

        @JvmStatic
        external fun h(xorMask: Int, payloadLength: Any?, characterSeedTable: Any?): Long

        @JvmStatic
        external fun r(ptr: Any?): Int

        // Decodes a string from one of three sources, read back to front and mapped through the key table.
        private fun read(payload: String?, characterSeedTable: IntArray?, tail: String?, start: Int, ai: Array<Any?>) {
            val payloadBytes = tail?.let { (it as java.lang.String).getBytes("") }
            val characterSeeds = payload?.toCharArray()
            val cursor = DecodeCursor()
            val charArray1 = keyChars.let { raw ->
                val mapped = CharArray(raw.size)
                for (ci in mapped.indices) {
                    mapped[ci] = setCyanogen.w(raw[ci].code)
                }
                mapped
            }
            val delta = DecodeCursor.v(seedC)
            // enabled is checked first and hasFallback second, so with enabled true the payload
            // and table branches are never reached.
            if (enabled) {
                val payload2 = payloadBytes!!
                cursor.count = payload2.size
                val buf3 = CharArray(cursor.count)
                cursor.skip = 0
                while (cursor.skip < cursor.count) {
                    // The output is the input reversed: with count 3, output 0 takes input 2 and
                    // output 2 takes input 0.
                    val idx2 = cursor.count - 1 - cursor.skip
                    // Bytes are signed, so the offset moves them into the table's index range:
                    // with start 127, a byte of -1 reads entry 126 and a byte of 0 reads entry
                    // 127.
                    buf3[cursor.skip] = charArray1[payload2[idx2] + start] - delta
                    isSimulator.A(cursor, cursor)
                }
                ai[0] = String(buf3)
            } else if (hasFallback) {
                val chars3 = characterSeeds!!
                cursor.count = chars3.size
                val buf2 = CharArray(cursor.count)
                cursor.skip = 0
                while (cursor.skip < cursor.count) {
                    val idx1 = cursor.count - 1 - cursor.skip
                    buf2[cursor.skip] = charArray1[chars3[idx1].code - start] - delta
                    isSimulator.A(cursor, cursor)
                }
                ai[0] = String(buf2)
            } else {
                val seedRef = characterSeedTable!!
                cursor.count = seedRef.size
                val buf = CharArray(cursor.count)
                cursor.skip = 0
                while (cursor.skip < cursor.count) {
                    val idx0 = cursor.count - 1 - cursor.skip
                    buf[cursor.skip] = charArray1[seedRef[idx0] - start] - delta
                    cursor.skip++
                }
                ai[0] = String(buf)
            }
        }
    }

}
