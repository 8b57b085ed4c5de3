/*
 * Resolves a getDebugger checker through SecurityRegistry, and read returns that checker's
 * skipAsync result. Construction registers setSimulator(context) via SecurityRegistry.runAll. On
 * the first read, the lazy property invokes the Reader object, which calls resolveChecker. When
 * resolve returns null, the NotImplementedError message appends a string that decode rebuilds from
 * the byte table set up by initTables. Reader's counters and tables are object-level state, so
 * every SecurityResult shares them, and they persist between calls.
 */
package io.unico.sdk.security

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration

/**
 * Construction registers setSimulator(context) through SecurityRegistry.runAll before the checker is first
 * resolved.
 */
class SecurityResult(context: Context) {
    init {
        SecurityRegistry.runAll(
            listOf(
                setSimulator(context)
            )
        )
    }

    /**
     * Reader() goes through the operator invoke, so each instance resolves the checker once, on
     * the first read, after the init block's registration.
     */
    private val lazyChecker: getDebugger by lazy {
        Reader()
    }

    /**
     * The first call throws NotImplementedError when SecurityRegistry cannot resolve a getDebugger.
     */
    suspend fun read(): CheckerResult = lazyChecker.skipAsync()

    private object Reader {
        private const val MASK = 0x6363188cb1581f72L

        // Counters that only steer the opaque branch checks
        private var counterA = 0
        private var counterB = 1
        private var keySeed: Int = 0
        private var keyBase: Int = 0
        private var encodedBytes: ByteArray? = null
        private var guard = 0
        private var tickCounter = 1
        private var keyOffset: Int = 0
        private var encodedShorts: ShortArray? = null

        // guard is still 0 here, so tick is 95, tickCounter becomes 95, and the odd value skips
        // the throw.
        init {
            initTables()
            val tick = guard + 95
            tickCounter = tick % 128
            if (tick % 2 == 0) {
                throw NullPointerException()
            }
        }

        fun resolveChecker(): getDebugger {
            // tickCounter is only written in init, so it stays 95 and tick here is always 158.
            // These counter updates never change which checker is returned.
            val tick = tickCounter + 63
            guard = tick % 128
            val resolved = SecurityRegistry.resolve(getDebugger::class)
                ?: throw NotImplementedError(
                    "${getDebugger::class.simpleName}${
                        decode(
                            intValue = -1230745997 - KeyEvent.keyCodeFromString(""),
                            byteValue = (-9 - Color.argb(0, 0, 0, 0)).toByte(),
                            shortValue = ((ViewConfiguration.getPressedStateDuration() shr 16) - 68).toShort(),
                            lengthKey = -7 - TextUtils.getOffsetBefore("", 0),
                            charKey = (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 1892721139
                        ).intern()
                    }"
                )
            val checker = resolved as getDebugger
            guard = (tickCounter + 31) % 128
            return checker
        }

        // Only guard changes in this method. With tickCounter fixed at 95, guard ends at 66, that
        // is (95 + 99) % 128, after every call.
        operator fun invoke(): getDebugger {
            guard = (tickCounter + 65) % 128
            val resolveCheckWork = resolveChecker()
            guard = (tickCounter + 99) % 128
            return resolveCheckWork
        }

        // Rebuilds a string from the encoded tables
        private fun decode(intValue: Int, byteValue: Byte, shortValue: Short, lengthKey: Int, charKey: Int): String {
            val cursor = CharCursor()
            val builder = StringBuilder()
            var length = getLatitude.mixKey(lengthKey, keySeed)
            // A value of -1 from mixKey means the length is stored in a table. Otherwise the mixed
            // value is the character count, and zero or a negative count returns an empty string.
            val fromTable = length == -1
            if (fromTable) {
                var table = encodedBytes
                if (table != null) {
                    val source = table
                    table = ByteArray(source.size) { index -> ByteUnmask.unmask(source[index]) }
                }
                // encodedShorts is never assigned in Reader, and the unmasked copy is non-null
                // whenever encodedBytes is, so after initTables the byte branch runs.
                if (table == null) {
                    length = ((encodedShorts!![(keyOffset.toLong() xor MASK).toInt() + intValue].toLong() xor MASK).toInt().toShort() +
                            (keySeed.toLong() xor MASK).toInt()).toShort().toInt()
                } else {
                    // The masked byte at the mixed index plus the masked keySeed is truncated to a
                    // signed byte, which caps a stored length at 127 characters.
                    length = ((encodedBytes!![getLatitude.mixKey(intValue, keyOffset)].toLong() xor MASK).toInt().toByte() +
                            (keySeed.toLong() xor MASK).toInt()).toByte().toInt()
                }
            }
            if (length > 0) {
                counterA = (counterB + 17) % 128
                // step points at the last encoded character. The loop below decrements it once per
                // character, so the table is read backwards; one is added when the length came
                // from the table.
                cursor.step = intValue + length - 2 + (keyOffset.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
                (NativeCharShuffler.x(cursor, charKey, keyBase, builder) as StringBuilder).append(cursor.current)
                cursor.previous = cursor.current
                var table = encodedBytes
                if (table != null) {
                    val source = table
                    val copied = ByteArray(source.size)
                    counterA = (counterB + 87) % 128
                    var index = 0
                    // Only whether the copy is null is checked afterwards; the loop also moves
                    // counterB along as it copies.
                    while (index < source.size) {
                        copied[index] = (source[index].toLong() xor MASK).toInt().toByte()
                        index++
                        counterB = (counterA + 59) % 128
                    }
                    table = copied
                }
                val useBytes: Boolean
                // Even when a table exists, the parity of counterB + 75 chooses the path: an even
                // value reads encodedBytes, and an odd value reads encodedShorts.
                if (table != null) {
                    val tick = counterB + 75
                    counterA = tick % 128
                    useBytes = tick % 2 == 0
                } else {
                    useBytes = false
                }
                cursor.size = 1
                // Each character adds a delta to the previous character's code: the table entry
                // plus shortValue, truncated to the entry's width and xored with byteValue. For
                // example, previous 'A' (65) with a delta of 2 gives 'C' (67).
                while (cursor.size < length) {
                    if (!useBytes) {
                        val encodedShort = (encodedShorts!![cursor.step--].toLong() xor MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code +
                                ((encodedShort + shortValue).toShort().toInt() xor byteValue.toInt())).toChar()
                    } else {
                        val encodedByte = (encodedBytes!![cursor.step--].toLong() xor MASK).toInt().toByte()
                        cursor.current = (cursor.previous.code +
                                ((encodedByte + shortValue).toByte().toInt() xor byteValue.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.size++
                }
            }
            return builder.toString()
        }

        // Fills the keys and encodedBytes that decode reads. Reader's init calls this first, so
        // the values are set before any decode.
        private fun initTables() {
            keyOffset = -133976438
            keySeed = -1319624879
            keyBase = -1048003231
            encodedBytes = byteArrayOf(-41, -73, -93, -29, -41, -93, -22, -62, -53, -44, -74, -61, -43, -58, -36, -49, -93, -10,
                -78, -93, -72, 30, -77, -41, -73, -93, -29, -41, -61, -118, 1, -60, -55, -43, -61, -50, -101, 1, -62,
                -53, -44, -74, -61, -43, -58, -36, -49, -61, -104, 8, -41, -73, -62, -38, -54, -48, -59, -51, -33, -34,
                -40, -118, 2, -51, -33, -34, -40, -118, 2, -53, -120, 30, -44, -38, -60, 117, 21, -63, -38, -54, -128,
                2, -62, -64, 115, 16, -34, 117, 45, -64, -73, -61, -122, 30, -58, -121, 45, -60, -64, -63, -52, -61,
                -122, 21, -63, -38, -54, -29, 88, 63, 34, 61, 68, 112, -8, 34, -107, -30, 32, 51, 72, 52, 74, 49, 18,
                84, -120, -19, 68, 72, -113, -20, 51, 112, 114, 114)
        }
    }
}
