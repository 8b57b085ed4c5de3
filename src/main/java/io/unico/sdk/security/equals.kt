/*
 * Builds a StringParts record from a provider's texts, and decodes fixed strings from packed ints.
 * skip reads six texts, substitutes a decoded string when the first is null, decodes a header, and
 * returns them in one record. The companion's init must fill the key table before its first
 * decodeString call, because decodeString dereferences it with !!. decodeString runs each pair of
 * ints through rounds that call the native concealStringInImage.k.
 */
package io.unico.sdk.security

import android.graphics.PointF
import android.os.Process
import android.view.View

class equals(private val provider: hashCode) : RankingResult {

    override fun skip(): StringParts {
        val flow = markSupported + 37
        counter = flow % 128
        val info = provider.skip()
        val fourth = info.getFourthText()
        val availableText = info.getSixthText()
        val readText = info.getThirdText()
        val skipText = info.getFifthText()
        val second = info.getSecondText()
        var first = info.getFirstText()
        // markSupported is 81 after init, so flow is 118 and counter becomes 118; the even value
        // skips the throw.
        if (flow % 2 != 0) {
            throw NullPointerException()
        }
        if (first == null) {
            val fallback = arrayOfNulls<Any>(1)
            decodeString(
                intArrayOf(834170637, 1794283638, 375491205, -1797707933, -12453106, 2641732),
                ((Process.getThreadPriority(0) + 20) shr 6) + 12,
                fallback,
            )
            first = (fallback[0] as String).intern()
        }
        val os = arrayOfNulls<Any>(1)
        // PointF.length(0, 0) is 0, so the sign expression gives 0 and the length is again 12.
        val length = PointF.length(0.0f, 0.0f)
        decodeString(
            intArrayOf(834170637, 1794283638, 375491205, -1797707933, -12453106, 2641732),
            (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 12,
            os,
        )
        val header = (os[0] as String).intern()
        // The fields in order are the header, texts one to four, null, texts five and six, then
        // two nulls.
        val values = StringParts(header, first, second, readText, fourth, null, skipText, availableText, null, null)
        counter = (markSupported + 123) % 128
        return values
    }

    companion object read {
        private var flowIndexA = 0
        private var flowIndexB = 1
        private var skip: IntArray? = null
        private var counter = 0
        private val read_2: String
        private var markSupported = 0

        init {
            markSupported = 1
            initKeyTable()
            val os = arrayOfNulls<Any>(1)
            // View.getDefaultSize(0, 0) returns 0 for an unspecified spec of size 0, so this
            // passes the same ints and length 12 as skip's header.
            decodeString(
                intArrayOf(834170637, 1794283638, 375491205, -1797707933, -12453106, 2641732),
                View.getDefaultSize(0, 0) + 12,
                os,
            )
            read_2 = (os[0] as String).intern()
            markSupported = (counter + 81) % 128
        }

        // Decodes an obfuscated string from pairs of ints and stores it in resultHolder[0].
        private fun decodeString(
            values: IntArray,
            i: Int,
            resultHolder: Array<Any?>,
        ) {
            val read = io.unico.sdk.security.read()
            val cs = CharArray(4)
            val cs1 = CharArray(values.size * 2)
            // Each key is passed through HavenRiskAnalysis.n, and this first copy supplies only
            // the length.
            var keys = skip
            if (keys != null) {
                val decoded = IntArray(keys.size)
                for (i1 in keys.indices) {
                    flowIndexB = (flowIndexA + 55) % 128
                    decoded[i1] = HavenRiskAnalysis.n(keys[i1])
                }
                keys = decoded
            }
            val length = keys!!.size
            val table = IntArray(length)
            var keyCopy = skip
            if (keyCopy != null) {
                val decoded = IntArray(keyCopy.size)
                for (i1 in keyCopy.indices) {
                    decoded[i1] = HavenRiskAnalysis.n(keyCopy[i1])
                }
                keyCopy = decoded
            }
            System.arraycopy(keyCopy, 0, table, 0, length)
            read.tableB = 0
            while (read.tableB < values.size) {
                flowIndexA = (flowIndexB + 11) % 128
                // Each int is split into high and low 16-bit chars, which are then rejoined into
                // the two 32-bit halves tableA and read.
                cs[0] = (values[read.tableB] shr 16).toChar()
                cs[1] = values[read.tableB].toChar()
                cs[2] = (values[read.tableB + 1] shr 16).toChar()
                cs[3] = values[read.tableB + 1].toChar()
                read.tableA = (cs[0].code shl 16) + cs[1].code
                read.read = (cs[2].code shl 16) + cs[3].code
                io.unico.sdk.security.read.skip(table)
                // Sixteen rounds: XOR the left half with table[i3], compute the new value through
                // k, and shift the halves along.
                for (i3 in 0..15) {
                    read.tableA = read.tableA xor table[i3]
                    val k = concealStringInImage.k(read, io.unico.sdk.security.read.read(read.tableA), read, read)
                    read.tableA = read.read
                    read.read = k
                }
                // Undoes the swap made by the last round before the final keys at indices 16 and
                // 17 are applied.
                val swap = read.tableA
                read.tableA = read.read
                read.read = swap
                read.read = read.read xor table[16]
                read.tableA = read.tableA xor table[17]
                cs[0] = (read.tableA ushr 16).toChar()
                cs[1] = read.tableA.toChar()
                cs[2] = (read.read ushr 16).toChar()
                cs[3] = read.read.toChar()
                io.unico.sdk.security.read.skip(table)
                // With six ints cs1 has 12 slots, which matches the length 12 that every call here
                // passes.
                cs1[read.tableB * 2] = cs[0]
                cs1[read.tableB * 2 + 1] = cs[1]
                cs1[read.tableB * 2 + 2] = cs[2]
                cs1[read.tableB * 2 + 3] = cs[3]
                HavenSteganography.m(read, read)
            }
            // i must not exceed values.size * 2, or the String constructor throws.
            resultHolder[0] = String(cs1, 0, i)
        }

        /**
         * Eighteen entries: the 16 round keys plus the two final keys that decodeString reads.
         */
        private fun initKeyTable() {
            skip =
                intArrayOf(
                    1869869472,
                    -516760066,
                    -674449895,
                    -1909438089,
                    732553254,
                    478040616,
                    -790663967,
                    -1326396535,
                    -1242428169,
                    -1197491521,
                    -1105313436,
                    814596291,
                    -69321720,
                    1313227131,
                    854783952,
                    -2074678460,
                    811917897,
                    422239059,
                )
        }
    }
}
