/*
 * Resolves a copy service through SecurityRegistry and forwards each read call to it. Construction
 * first runs SecurityRegistry.runAll on a RankingModule built from the optional settings. The lazy
 * service property then invokes the Decoder object, whose invoke calls resolveService. If resolve
 * yields null, the error message is built by decode from the byte table that initTables fills.
 * Decoder keeps its counters and tables in object-level state, which every instance and call
 * shares, so initTables must run before any decode.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.os.Process
import android.view.ViewConfiguration

/**
 * Each instance runs SecurityRegistry.runAll on a module built from config before any read. The no-argument
 * constructor passes null for config.
 */
class RankingResultException private constructor(config: RankingSettings?) {

    init {
        SecurityRegistry.runAll(listOf(RankingModule.createModule(config)))
    }

    /**
     * Decoder() goes through the object's operator invoke, so each instance resolves its service
     * once, on the first read, after the init block has registered the module.
     */
    private val service: copy by lazy {
        Decoder()
    }

    constructor() : this(null)

    /**
     * The first call throws NotImplementedError when SecurityRegistry has no copy to resolve.
     */
    suspend fun read(serviceKey: Map<String, String>): RankingSession = service.read(serviceKey)

    private object Decoder {
        // Table values and keySeed are combined with MASK, and most results are truncated to Byte
        // or Short, so only MASK's low bits affect those values.
        private const val MASK = 0x6363188cb1581f72L

        // Counters that only steer the opaque branch checks
        private var counterA = 0
        private var counterB = 1
        private var keySeed: Int = 0
        private var keyBase: Int = 0
        private var keyOffset: Int = 0
        private var encodedBytes: ByteArray? = null
        private var encodedShorts: ShortArray? = null
        private var tickCounter = 1
        private var guard = 0

        // The properties above are initialized before this block, so guard is 0 here: tick is 19,
        // tickCounter becomes 19, and because 19 is odd no exception is thrown.
        init {
            initTables()
            val tick = guard + 19
            tickCounter = tick % 128
            if (tick % 2 == 0) {
                throw NullPointerException()
            }
        }

        // When SecurityRegistry.resolve returns null, the error message is the class's simple name followed
        // by a decoded string.
        fun resolveService(): copy {
            val tick = guard + 65
            tickCounter = tick % 128
            val resolved = SecurityRegistry.resolve(copy::class)
                ?: throw NotImplementedError(
                    "${copy::class.simpleName}${
                        decode(
                            intValue = ((Process.getThreadPriority(0) + 20) shr 6) - 1008795369,
                            byteValue = (ViewConfiguration.getWindowTouchSlop() shr 8).toByte(),
                            shortValue = Color.red(0).toShort(),
                            lengthKey = (ViewConfiguration.getTapTimeout() shr 16) - 85,
                            charKey = (ViewConfiguration.getTapTimeout() shr 16) - 1696524100
                        ).intern()
                    }"
                )
            val service = resolved as copy
            // On the first call invoke leaves guard at 116, so tick above is 181 and tickCounter
            // becomes 53. That makes next 118, which is even.
            val next = tickCounter + 65
            guard = next % 128
            if (next % 2 != 0) {
                val trap = 64 / 0
            }
            return service
        }

        operator fun invoke(): copy {
            // On the first call tickCounter is 19, so tick is 116 and the else branch runs; both
            // branches obtain the service from resolveService.
            val tick = tickCounter + 97
            guard = tick % 128
            val service: copy
            if (tick % 2 != 0) {
                service = resolveService()
                val trap = 23 / 0
            } else {
                service = resolveService()
            }
            // resolveService has already moved tickCounter to 53, so next is 72 on the first call.
            val next = tickCounter + 19
            guard = next % 128
            if (next % 2 != 0) {
                val trap = 1 / 0
            }
            return service
        }

        // Rebuilds a string from the encoded tables
        private fun decode(intValue: Int, byteValue: Byte, shortValue: Short, lengthKey: Int, charKey: Int): String {
            val cursor = CharCursor()
            val builder = StringBuilder()
            // mixKey folds lengthKey with keySeed. A result of -1 means the length must be read
            // from a table; any other value is the character count itself, and zero or a negative
            // count gives an empty string.
            var length = getLatitude.mixKey(lengthKey, keySeed)
            val fromTable: Boolean
            if (length == -1) {
                counterA = (counterB + 59) % 128
                fromTable = true
            } else {
                fromTable = false
            }
            if (fromTable) {
                val tick = counterB + 81
                counterA = tick % 128
                // encodedShorts is never assigned in Decoder, and the unmasked copy is non-null
                // whenever encodedBytes is, so after initTables the byte path is the one taken.
                var table = encodedBytes
                if (tick % 2 != 0) {
                    val trap = 66 / 0
                }
                if (table != null) {
                    val source = table
                    table = ByteArray(source.size) { index -> ByteUnmask.unmask(source[index]) }
                }
                if (table != null) {
                    val next = counterB + 103
                    counterA = next % 128
                    val head: Byte
                    val seed: Long
                    // The parity of next decides whether the head byte and keySeed are combined
                    // with MASK by xor or by and. Their sum is truncated to a signed byte, so a
                    // stored length is at most 127.
                    if (next % 2 == 0) {
                        head = (encodedBytes!![getLatitude.mixKey(intValue, keyOffset)].toLong() xor MASK).toInt().toByte()
                        seed = keySeed.toLong() xor MASK
                    } else {
                        head = (encodedBytes!![getLatitude.mixKey(intValue, keyOffset)].toLong() and MASK).toInt().toByte()
                        seed = keySeed.toLong() and MASK
                    }
                    length = (head + seed.toInt()).toByte().toInt()
                } else {
                    length = ((encodedShorts!![(keyOffset.toLong() xor MASK).toInt() + intValue].toLong() xor MASK).toInt().toShort() +
                            (keySeed.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // step starts at the last encoded character and moves down as characters are
                // produced, so the table is read backwards. One is added when the length came from
                // the table.
                cursor.step = intValue + length - 2 + (keyOffset.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
                (NativeCharShuffler.x(cursor, charKey, keyBase, builder) as StringBuilder).append(cursor.current)
                cursor.previous = cursor.current
                var table = encodedBytes
                if (table != null) {
                    counterB = (counterA + 51) % 128
                    val source = table
                    table = ByteArray(source.size) { index -> (source[index].toLong() xor MASK).toInt().toByte() }
                }
                val useBytes = table != null
                cursor.size = 1
                // Each further character is the previous character's code plus a delta: the table
                // entry plus shortValue, truncated, then xored with byteValue. For example,
                // previous 'a' (97) with a delta of 1 gives 'b' (98). The loop stops when size
                // reaches length.
                while (cursor.size < length) {
                    val tick = (counterB + 71) % 128
                    counterA = tick
                    if (useBytes) {
                        val next = tick + 101
                        counterB = next % 128
                        val code: Int
                        // An even next takes a path that divides the previous code and halves
                        // step; an odd next takes the additive path with a one-step decrement.
                        if (next % 2 == 0) {
                            val index = cursor.step
                            cursor.step = index ushr 1
                            val encodedByte = (encodedBytes!![index].toLong() * 7161594824999051122L).toInt().toByte()
                            code = cursor.previous.code /
                                    ((encodedByte.toInt() shl shortValue.toInt()).toByte().toInt() xor byteValue.toInt())
                        } else {
                            val encodedByte = (encodedBytes!![cursor.step--].toLong() xor MASK).toInt().toByte()
                            code = cursor.previous.code + ((encodedByte + shortValue).toByte().toInt() xor byteValue.toInt())
                        }
                        cursor.current = code.toChar()
                    } else {
                        val encodedShort = (encodedShorts!![cursor.step--].toLong() xor MASK).toInt().toShort()
                        cursor.current = (cursor.previous.code +
                                ((encodedShort + shortValue).toShort().toInt() xor byteValue.toInt())).toChar()
                    }
                    builder.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.size++
                }
            }
            return builder.toString()
        }

        // Sets the keys and the byte table that decode reads. The object's init calls this first,
        // so the table is present before any decode.
        private fun initTables() {
            keyOffset = -1921458120
            keySeed = -1319624957
            keyBase = -733546474
            encodedBytes = byteArrayOf(-128, 96, 108, -84, -128, 108, -126, -125, 97, -116, -120, -121, 116, 123, -113, -122, -115,
                70, 97, -69, -128, 96, -116, -116, -128, -116, 53, -78, 119, 122, -122, -116, 121, 68, -76, -122, -115,
                102, 65, -69, -128, 96, -115, -123, 117, -125, 118, 126, -120, -119, -117, 53, -51, 126, -120, -119,
                -117, 53, -51, 116, 59, -55, -121, -123, 119, 38, -58, 114, -123, 117, 51, -51, -115, 115, 60, -61,
                -119, 38, -34, 115, 96, -116, 49, -55, 113, 48, -34, 119, 115, 114, 127, -116, 49, -58, 114, -123, 117,
                -56, 99, -116, -119, -114, 119, 59, -61, -119, 38, -55, -117, 120, 115, -121, 113, 122, -103, 103, 51,
                -34, 119, 115, 60, -33, 120, 59, 114, 114)
        }
    }
}
