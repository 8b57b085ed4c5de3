/*
 * Builds a CloakingRootResolver around the getPotentialRootApps instance that SecurityRegistry
 * resolves, and invoke exposes this as a no-argument factory. When resolve returns null, it throws
 * NotImplementedError whose message is the dependency's simple name plus a string from decode.
 * decode rebuilds text one character at a time, each as the previous character plus a transformed
 * table entry, walking the table downward from a computed position. Its arguments mix Android
 * framework calls with constants.
 */
package io.unico.sdk.security

import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.NotImplementedError

/**
 * Implementing () -> Any? lets the object serve wherever a no-argument producer is expected; the
 * result is untyped, so callers cast it.
 */
object InstallerAdapterFactory : () -> Any? {

    private const val MASK = 0x6363188cb1581f72L
    private const val SEED = -1471955245
    private const val LENGTH_KEY = -1319624941
    private const val WRITER_KEY = -449697943
    /**
     * decode takes the byte path whenever byteTable is non-null, so shortTable is read only when
     * byteTable is null.
     */
    private val byteTable: ByteArray? = byteArrayOf()
    private val shortTable: ShortArray? = null

    override fun invoke(): Any? = InstallerAdapterFactory.createInstallerAdapter()

    private fun createInstallerAdapter(): getInstaller {
        // The elvis branch throws, so a CloakingRootResolver is built only when the lookup returns
        // non-null.
        val apps = SecurityRegistry.resolve(getPotentialRootApps::class)
            ?: run {
                val simpleName = getPotentialRootApps::class.simpleName
                // Only the sign of the minimum volume is used: it becomes 1, 0 or -1 before being
                // offset into start.
                val minVolume = AudioTrack.getMinVolume()
                throw NotImplementedError(
                    simpleName + decode(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 421241146,
                        (-122 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte(),
                        View.resolveSize(0, 0).toShort(),
                        -99 - TextUtils.lastIndexOf("", '0'),
                        -1416247291 - (KeyEvent.getMaxKeyCode() shr 16)
                    ).intern()
                )
            }
        // The cast assumes the registry returned an instance of the requested class; anything else
        // raises ClassCastException.
        return CloakingRootResolver(apps as getPotentialRootApps)
    }

    /** Decodes a message as a running sum over the masked table, read backwards. */
    private fun decode(start: Int, xorKey: Byte, shift: Short, lengthSeed: Int, writerSeed: Int): String {
        val buffer = CipherBuffer()
        val builder = StringBuilder()
        // A result of -1 means the length is not given by the seed and must be read from the table
        // instead.
        var count = getLatitude.mixKey(lengthSeed, LENGTH_KEY)
        val fromTable = count == -1
        if (fromTable) {
            var table = byteTable
            if (table != null) {
                val source = table
                // Only the nullness of this copy matters below; the lookups index byteTable
                // directly and apply MASK themselves.
                table = ByteArray(source.size) { ByteUnmask.unmask(source[it]) }
            }
            // The length is the masked entry truncated to a byte, plus the masked LENGTH_KEY,
            // truncated again, so on the byte path it falls in -128..127.
            count = if (table != null) {
                ((byteTable!![getLatitude.mixKey(start, SEED)].toLong() xor MASK).toInt().toByte() +
                        (LENGTH_KEY.toLong() xor MASK).toInt()).toByte().toInt()
            } else {
                ((shortTable!![(SEED.toLong() xor MASK).toInt() + start].toLong() xor MASK).toInt().toShort() +
                        (LENGTH_KEY.toLong() xor MASK).toInt()).toShort().toInt()
            }
        }
        // A zero or negative count skips all appends and yields an empty string.
        if (count > 0) {
            // One is added when the length itself came from the table; the loop then decrements
            // position after every read.
            buffer.position = start + count - 2 + (SEED.toLong() xor MASK).toInt() + (if (fromTable) 1 else 0)
            (DecodeHelper.prepare(buffer, writerSeed, WRITER_KEY, builder) as StringBuilder).append(buffer.read)
            buffer.skip = buffer.read
            var table = byteTable
            if (table != null) {
                val source = table
                table = ByteArray(source.size) { (source[it].toLong() xor MASK).toInt().toByte() }
            }
            val useBytes = table != null
            buffer.count = 1
            // count starts at 1 because the first character is already appended, so the loop adds
            // count - 1 more.
            while (buffer.count < count) {
                if (useBytes) {
                    val value = (byteTable!![buffer.position--].toLong() xor MASK).toInt().toByte()
                    // Each character is the previous code plus ((entry + shift) as a byte, xor
                    // xorKey); for example previous 65 with entry + shift 3 and xorKey 1 gives 65
                    // + 2 = 'C'.
                    buffer.read = (buffer.skip.code + ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    val value = (shortTable!![buffer.position--].toLong() xor MASK).toInt().toShort()
                    // Same running sum, but the entry plus shift is truncated to 16 bits instead
                    // of 8.
                    buffer.read = (buffer.skip.code + ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(buffer.read)
                buffer.skip = buffer.read
                buffer.count++
            }
        }
        return builder.toString()
    }
}
