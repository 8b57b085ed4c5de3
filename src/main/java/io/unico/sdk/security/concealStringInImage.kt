/*
 * Combines several device checks into one ranking outcome, and holds a string-building routine
 * backed by a native library. decryptAndCheck collects device info and runs it through the
 * RiskAnalyzer. It passes the caller's data, hook and root to the simulator check, then hands the
 * analyzer's read value, the info and that result to fetchSecret, whose outcome it returns. The
 * companion loads the native library on first use and seeds the keys that decodeChars mixes with
 * its byte table.
 */
package io.unico.sdk.security

class concealStringInImage(
    private val store: RiskAnalyzer,
    private val skip: DeviceDataSource,
    private val simulatorCheck: isSimulator,
    private val read: revealStringFromImage,
) : HavenInfo.HavenDegugCheck {

    override suspend fun decryptAndCheck(
        data: String,
        hook: CheckResults,
        root: rootCheck,
    ): RankingOutcome {
        // flowIndexA stays 0 after init in the code here, so this sets flowIndexB to 61 on every
        // call.
        flowIndexB = (flowIndexA + 61) % 128
        val info = skip.collectInfo()
        val ip = store.analyze(info)
        val result = simulatorCheck.skip(data, hook, root)
        return read.fetchSecret(
            ip.read(),
            info,
            result,
        )
    }

    companion object {
        /**
         * Every key and table entry read in decodeChars is XORed with this mask and then narrowed
         * to Int, Byte or Short, so only its low bits affect a result.
         */
        private const val XOR_MASK = 0x6363188cb1581f72L

        private var decodeIndexA = 0

        private var decodeIndexB = 1

        @JvmStatic
        external fun k(p0: Any?, p1: Int, p2: Any?, p3: Any?): Int

        private var byteTable: ByteArray? = byteArrayOf(
            -123, 119, -121, -115, 116, -113, 113, 126, 49, -54, -122, 121, -128, 37, -117, -80,
            -120, -114, -117, 122, 119, 48, 117, -55, -127, 113, 123, 115, 113, 48, -117, -80, -118, -118, 112, 124,
            -127, 57, 117, -61, -119, 38, -58, 114, 121, -116, 114,
        )

        private var shortTable: ShortArray? = null

        private var keyA = 0

        private var keyB = 0

        private var keyC = 0

        private var flowIndexA = 0

        private var flowIndexB = 0

        /**
         * Runs once, when the companion is first touched, so the library and keys are in place
         * before k or decodeChars can run.
         */
        init {
            System.loadLibrary("bf74cf")
            flowIndexA = 0
            flowIndexB = 1
            keyA = -606396675
            keyB = -1319624915
            keyC = 228060322
        }

        // Decodes an obfuscated string from the byte table and stores it in resultHolder[0].
        private fun decodeChars(
            heightOffset: Int,
            initialMask: Byte,
            accumulator: Short,
            keyPos: Int,
            len: Int,
            resultHolder: Array<Any?>,
        ) {
            val cursor = CharCursor()
            val sb = StringBuilder()
            var keyValue = getLatitude.mixKey(keyPos, keyB)
            val swapped: Boolean
            // A result of -1 from getLatitude.mixKey selects the table-derived length below. Any other
            // value is used as the length directly.
            if (keyValue == -1) {
                // Trace of a first call with keyValue == -1: decodeIndexA becomes (1 + 115) % 128
                // = 116, flow is 116 + 77 = 193 and decodeIndexB becomes 65; 193 is odd, so no
                // exception is thrown.
                decodeIndexA = (decodeIndexB + 115) % 128
                swapped = true
            } else {
                swapped = false
            }
            if (swapped) {
                val flow = decodeIndexA + 77
                decodeIndexB = flow % 128
                var table: ByteArray? = byteTable
                if (flow % 2 == 0) {
                    throw NullPointerException()
                }
                if (table != null) {
                    val length = table.size
                    val decoded = ByteArray(length)
                    var index = 0
                    while (index < length) {
                        val step = decodeIndexB + 95
                        decodeIndexA = step % 128
                        if (step % 2 == 0) {
                            decoded[index] = ByteUnmask.unmask(table[index])
                            index++
                            continue
                        }
                        decoded[index] = ByteUnmask.unmask(table[index])
                        index = index shl 0
                    }
                    table = decoded
                }
                // The byte path yields a count in -128..127 and the short path one in
                // -32768..32767; keyB is added before narrowing, so the sum wraps instead of
                // overflowing.
                keyValue = if (table != null) {
                    ((byteTable!![getLatitude.mixKey(heightOffset, keyA)].toLong() xor XOR_MASK).toInt().toByte() +
                        (keyB.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![(keyA.toLong() xor XOR_MASK).toInt() + heightOffset].toLong() xor XOR_MASK).toInt().toShort() +
                        (keyB.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less appends nothing, so resultHolder[0] receives an empty
            // string.
            if (keyValue > 0) {
                // The start position is the offset plus the count minus two plus the masked keyA,
                // with one more added when the count came from the table.
                val base = heightOffset + keyValue - 2 + (keyA.toLong() xor XOR_MASK).toInt()
                val extra: Int
                if (swapped) {
                    decodeIndexA = (decodeIndexB + 75) % 128
                    extra = 1
                } else {
                    extra = 0
                }
                cursor.step = base + extra
                (NativeCharShuffler.x(cursor, len, keyC, sb) as StringBuilder).append(cursor.read)
                cursor.skip = cursor.read
                var tbl: ByteArray? = byteTable
                if (tbl != null) {
                    val flow = decodeIndexB + 109
                    decodeIndexA = flow % 128
                    val length = tbl.size
                    val decoded = ByteArray(length)
                    var index = if (flow % 2 != 0) 1 else 0
                    while (index < length) {
                        decodeIndexB = (decodeIndexA + 23) % 128
                        decoded[index] = (tbl[index].toLong() xor XOR_MASK).toInt().toByte()
                        index++
                    }
                    tbl = decoded
                }
                // Only whether a byte table exists is kept, and that decides between the byte and
                // short sources for every character in the loop.
                val useBytes = tbl != null
                cursor.size = 1
                // Counting starts at 1 because the first character came from NativeCharShuffler.x;
                // with keyValue 3 the loop runs for sizes 1 and 2, giving three characters in all.
                while (cursor.size < keyValue) {
                    if (useBytes) {
                        val flow = decodeIndexA + 123
                        decodeIndexB = flow % 128
                        val next: Int
                        // Even steps combine the previous character with the table value by
                        // remainder, odd steps by addition; the odd branch reads at step and then
                        // moves one entry back.
                        if (flow % 2 == 0) {
                            val bytes = byteTable!!
                            val position = cursor.step
                            cursor.step = position * 0
                            val value = (bytes[position] + 7161594824999051122L).toInt().toByte()
                            next = cursor.skip.code % ((value + accumulator).toByte().toInt() xor initialMask.toInt())
                        } else {
                            val value = (byteTable!![cursor.step--].toLong() xor XOR_MASK).toInt().toByte()
                            next = cursor.skip.code + ((value + accumulator).toByte().toInt() xor initialMask.toInt())
                        }
                        cursor.read = next.toChar()
                    } else {
                        val value = (shortTable!![cursor.step--].toLong() xor XOR_MASK).toInt().toShort()
                        cursor.read = (cursor.skip.code + ((value + accumulator).toShort().toInt() xor initialMask.toInt())).toChar()
                    }
                    sb.append(cursor.read)
                    cursor.skip = cursor.read
                    cursor.size++
                }
            }
            // Slot 0 is written on every path, so the caller can always read it as a String.
            resultHolder[0] = sb.toString()
        }
    }
}
