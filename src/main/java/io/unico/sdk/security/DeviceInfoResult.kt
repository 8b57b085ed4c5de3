/*
 * Collects device and build attributes and turns ciphertext back into text. Geolocation.skip reads
 * the keyboard configuration, a secure setting, the external storage state, model, manufacturer,
 * SDK level, security patch and a system property, and packs them into a RankingResult.Ranking.
 * The setting name, the storage comparison string and the property name are produced at run time
 * by the nested companion's decode. That decode reads static tables that initKeys fills, and the
 * companion init calls initKeys before any decode. encodeBytes builds a Cipher from names produced
 * by the outer companion's decode, runs it in decrypt mode and returns UTF-8 text or null.
 */
package io.unico.sdk.security

import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.sign

/**
 * Its ByteEncoder entry point, encodeBytes, decrypts its input rather than encoding it.
 */
public class DeviceInfoResult constructor() : ByteEncoder {

    /**
     * Holds the Context used to reach resources and the ContentResolver, and gathers its
     * attributes each time skip is called.
     */
    public class Geolocation public constructor(private val context: Context) : hashCode {
        override fun skip(): RankingResult.Ranking {
            // True when the configuration reports no hardware keyboard.
            val b: Boolean = context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS
            val z: Boolean = secureSettingEnabled()
            // Each group of five values combines a fixed constant with a platform call result.
            // decode writes the produced String into the one-slot array, which is then cast and
            // interned.
            val storageSeed: Int = -283332029 - Process.getGidForName("")
            val storageMask: Byte = View.MeasureSpec.makeMeasureSpec(0, 0).toByte()
            val storageShift: Short = (-89 - SystemClock.elapsedRealtimeNanos().sign).toShort()
            val storageIndex: Int = Color.red(0) - 63
            val storageKey: Int = (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 2085605141
            val storageOut = arrayOfNulls<Any>(1)
            decode(storageSeed, storageMask, storageShift, storageIndex, storageKey, storageOut)
            // The flag is true only when the produced string exactly equals the current external
            // storage state.
            val storageMatches: Boolean = (storageOut[0] as String).intern() == Environment.getExternalStorageState()
            val m: String = Build.MODEL
            val manufacture: String = Build.MANUFACTURER
            val str2Seed: Int = -283332023 - (Process.myTid() shr 22)
            val str2Mask: Byte = (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toByte()
            val str2Shift: Short = (TextUtils.indexOf("", "", 0) - 7).toShort()
            val str2Index: Int = KeyEvent.normalizeMetaState(0) - 62
            val str2Key: Int = -2085605160 - TextUtils.lastIndexOf("", '0', 0)
            val str2Out = arrayOfNulls<Any>(1)
            decode(str2Seed, str2Mask, str2Shift, str2Index, str2Key, str2Out)
            val str2: String = (str2Out[0] as String).intern()
            val i: Int = Build.VERSION.SDK_INT
            val str3: String = i.toString()
            var str4: String? = null
            // SECURITY_PATCH exists from API 23, so on older releases str4 stays null and the
            // Ranking receives null.
            if (i >= 23) {
                str4 = Build.VERSION.SECURITY_PATCH
            }
            val propertySeed: Int = Drawable.resolveOpacity(0, 0) - 283332017
            val propertyMask: Byte = (-1 - ExpandableListView.getPackedPositionChild(0L)).toByte()
            val propertyShift: Short = (((Process.getThreadPriority(0) + 20) shr 6) - 90).toShort()
            val quartSec: Double = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            // Reduces the double to its sign (-1, 0 or 1) before the offset; a result of 0.0 would
            // give 0 - 59 = -59.
            val propertyIndex: Int = (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) - 59
            val propertyKey: Int = -2085605145 - ((Process.getThreadPriority(0) + 20) shr 6)
            val propertyOut = arrayOfNulls<Any>(1)
            decode(propertySeed, propertyMask, propertyShift, propertyIndex, propertyKey, propertyOut)
            // System.getProperty returns null for an unset key, so property is nullable.
            val property: String? = System.getProperty((propertyOut[0] as String).intern())
            // The Ranking constructor takes these values by position, so their order must match
            // its parameters.
            return RankingResult.Ranking(b, z, storageMatches, m, manufacture, str2, str3, str4, property)
        }

        /**
         * Reads an integer from Settings.Secure under a produced name, defaulting to 0 when the
         * setting is absent. It returns true only when the value equals 1, and advances the shared
         * state counters differently on each branch.
         */
        private fun secureSettingEnabled(): Boolean {
            secondaryState = (primaryState + 91) % 128
            val contentResolver: ContentResolver = context.getContentResolver()
            var z = false
            val seed: Int = TextUtils.indexOf("", "", 0) - 283332008
            val elapsedCpuTime: Long = Process.getElapsedCpuTime()
            val mask: Byte = (elapsedCpuTime.sign - 1).toByte()
            val minVolume: Float = AudioTrack.getMinVolume()
            val shift: Short = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toShort()
            val index: Int = AndroidCharacter.getMirror('0').code - 106
            val scrollFriction: Float = ViewConfiguration.getScrollFriction()
            val key: Int = -2085605158 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            decode(seed, mask, shift, index, key, out)
            if (Settings.Secure.getInt(contentResolver, (out[0] as String).intern(), 0) == 1) {
                primaryState = (secondaryState + 67) % 128
                z = true
            } else {
                secondaryState = (primaryState + 29) % 128
            }
            return z
        }

        /**
         * This state is shared by every Geolocation instance. It holds the tables and offsets that
         * decode reads, plus counter pairs kept in 0..127 by their % 128 updates.
         */
        companion object {
            private var decodeCounter: Int = 0
            private var decodeToggle: Int = 1
            private var tableOffset: Int = 0
            /**
             * No shown code assigns this table; decode reads it only on paths where byteTable is
             * null.
             */
            private var shortTable: ShortArray? = null
            private var available: Int = 0
            private var markSupported: Int = 0
            private var secondaryState: Int = 0
            private var byteTable: ByteArray? = null
            private val text: String
            private val read: String
            private var primaryState: Int = 0

            /**
             * Runs once, on first use of the companion. initKeys must run before the two decode
             * calls, because decode reads byteTable, tableOffset, available and markSupported.
             */
            init {
                primaryState = 1
                initKeys()
                val elapsedRealtime: Long = SystemClock.elapsedRealtime()
                val textSeed: Int = -283332022 - elapsedRealtime.sign
                val textMask: Byte = (-1 - MotionEvent.axisFromString("")).toByte()
                val packedPositionForGroup: Long = ExpandableListView.getPackedPositionForGroup(0)
                val textShift: Short = (packedPositionForGroup.sign - 7).toShort()
                val globalActionKeyTimeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
                val textIndex: Int = globalActionKeyTimeout.sign - 63
                val textKey: Int = -2085605159 - (ViewConfiguration.getTouchSlop() shr 8)
                val textOut = arrayOfNulls<Any>(1)
                decode(textSeed, textMask, textShift, textIndex, textKey, textOut)
                text = (textOut[0] as String).intern()
                val readSeed: Int = -283332018 - TextUtils.lastIndexOf("", '0', 0)
                val readMask: Byte = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toByte()
                val readShift: Short = (-90 - View.getDefaultSize(0, 0)).toShort()
                val readIndex: Int = -59 - View.MeasureSpec.getMode(0)
                val zoomControlsTimeout: Long = ViewConfiguration.getZoomControlsTimeout()
                val readKey: Int = -2085605144 - zoomControlsTimeout.sign
                val readOut = arrayOfNulls<Any>(1)
                decode(readSeed, readMask, readShift, readIndex, readKey, readOut)
                read = (readOut[0] as String).intern()
                primaryState = (secondaryState + 93) % 128
            }

            // Decodes an obfuscated string from the byte or short table into out[0].
            private fun decode(i: Int, b1: Byte, s: Short, i1: Int, i2: Int, out: Array<Any?>) {
                // The cursor carries the table position, the current char, the previous char and
                // the loop count across the DecodeHelper call and the loop.
                val cursor = CipherBuffer()
                val builder = StringBuilder()
                // count first holds getLatitude.mixKey of i1 and available. A result of -1 selects
                // the table path, which replaces count with a length stored in the tables near
                // position i.
                var count: Int = getLatitude.mixKey(i1, available)
                val lookup: Int
                if (count == -1) {
                    decodeToggle = (decodeCounter + 31) % 128
                    lookup = 1
                } else {
                    lookup = 0
                }
                if (lookup != 0) {
                    var bs: ByteArray? = byteTable
                    if (bs != null) {
                        decodeCounter = (decodeToggle + 87) % 128
                        val length = bs.size
                        val bs1 = ByteArray(length)
                        for (index in 0 until length) {
                            bs1[index] = ByteUnmask.unmask(bs[index])
                        }
                        decodeToggle = (decodeCounter + 43) % 128
                        bs = bs1
                    }
                    // A non-null byteTable selects the byte path; otherwise the length comes from
                    // shortTable. Either way, the stored value is XOR-ed with the 64-bit constant,
                    // truncated, added to the masked available value and narrowed again, so the
                    // length fits a byte or a short.
                    if (bs != null) {
                        count = ((byteTable!![getLatitude.mixKey(i, tableOffset)].toLong() xor 0x6363188cb1581f72L).toInt().toByte()
                                + (available.toLong() xor 0x6363188cb1581f72L).toInt()).toByte().toInt()
                    } else {
                        count = ((shortTable!![(tableOffset.toLong() xor 0x6363188cb1581f72L).toInt() + i].toLong() xor 0x6363188cb1581f72L).toInt().toShort()
                                + (available.toLong() xor 0x6363188cb1581f72L).toInt()).toShort().toInt()
                    }
                }
                // When count is zero or negative, no characters are appended before out[0] is
                // written.
                if (count > 0) {
                    decodeToggle = (decodeCounter + 125) % 128
                    // The start index is i + count - 2, plus the unmasked tableOffset, plus 1 on
                    // the table path. The loop then walks backwards from there.
                    cursor.index = i + count - 2 + (tableOffset.toLong() xor 0x6363188cb1581f72L).toInt() + (if (lookup != 0) 1 else 0)
                    (DecodeHelper.prepare(cursor, i2, markSupported, builder) as StringBuilder).append(cursor.read)
                    // Each following char is built relative to the one before it, so skip always
                    // holds the last char produced.
                    cursor.skip = cursor.read
                    var bs: ByteArray? = byteTable
                    if (bs != null) {
                        decodeCounter = (decodeToggle + 37) % 128
                        val length = bs.size
                        val bs1 = ByteArray(length)
                        for (index in 0 until length) {
                            bs1[index] = (bs[index].toLong() xor 0x6363188cb1581f72L).toInt().toByte()
                        }
                        decodeCounter = (decodeToggle + 9) % 128
                        bs = bs1
                    }
                    // useBytes fixes the table choice once, so every pass of the loop reads the
                    // same table.
                    val useBytes: Int
                    if (bs == null) {
                        useBytes = 0
                    } else {
                        decodeToggle = (decodeCounter + 9) % 128
                        useBytes = 1
                    }
                    cursor.count = 1
                    // The loop produces count - 1 further chars. It reads the table backwards
                    // through cursor.index--, and for each entry it unmasks the value, adds s,
                    // narrows the result, XORs it with b1 and adds the previous char code. For
                    // example, a previous code of 100 and a term of 5 give the char with code 105.
                    while (cursor.count < count) {
                        val step = decodeToggle + 121
                        decodeCounter = step % 128
                        if (step % 2 != 0) {
                            throw NullPointerException()
                        }
                        if (useBytes != 0) {
                            val b3: Byte = (byteTable!![cursor.index--].toLong() xor 0x6363188cb1581f72L).toInt().toByte()
                            cursor.read = (cursor.skip.code + ((b3 + s).toByte().toInt() xor b1.toInt())).toChar()
                        } else {
                            val s1: Short = (shortTable!![cursor.index--].toLong() xor 0x6363188cb1581f72L).toInt().toShort()
                            cursor.read = (cursor.skip.code + ((s1 + s).toShort().toInt() xor b1.toInt())).toChar()
                            decodeCounter = (decodeToggle + 9) % 128
                        }
                        builder.append(cursor.read)
                        cursor.skip = cursor.read
                        cursor.count++
                    }
                }
                // out[0] always receives a String, even when no table was read.
                out[0] = builder.toString()
            }

            /**
             * Sets the offsets and the byte table that decode reads. Because it is internal, other
             * code in the module can call it again to restore these values.
             */
            @JvmStatic
            internal fun initKeys() {
                tableOffset = -1581559090
                available = -1319624905
                markSupported = -854077190
                byteTable = byteArrayOf()
            }
        }
    }

    /**
     * Decrypts bArr. The transformation name and the key algorithm come from the outer companion's
     * decode, and the key and IV arrays are passed in as given. Cipher.getInstance and init can
     * throw the listed exceptions, while a failure in doFinal or in the UTF-8 conversion is caught
     * and yields null.
     */
    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        UnsupportedEncodingException::class
    )
    override fun encodeBytes(bArr: ByteArray): String? {
        val key = byteArrayOf()
        val iv = byteArrayOf()
        val cipherOut = arrayOfNulls<Any>(1)
        decode("", Color.green(0) + 32173, cipherOut)
        val decrypted: Cipher = Cipher.getInstance((cipherOut[0] as String).intern())
        val algorithmOut = arrayOfNulls<Any>(1)
        decode("", 51431 - Color.argb(0, 0, 0, 0), algorithmOut)
        val algorithm: String = (algorithmOut[0] as String).intern()
        // Mode 2 is Cipher.DECRYPT_MODE.
        decrypted.init(2, SecretKeySpec(key, algorithm), IvParameterSpec(iv))
        var str: String? = null
        try {
            // Any exception here is swallowed, leaving str null, so callers must handle a null
            // result.
            str = String(decrypted.doFinal(bArr), StandardCharsets.UTF_8)
        } catch (e: Exception) {
        }
        callState = (initState + 111) % 128
        return str
    }

    /**
     * Holds the seed that decode mixes in and two names produced at class init. initSeed runs
     * first because decode reads decodeSeed.
     */
    companion object skip {
        private var decodeCounter: Int = 0
        private var decodeToggle: Int = 1
        private var callState: Int = 0
        private var decodeSeed: Long = 0L
        private val text: String
        private val otherKey: String
        private var initState: Int = 0

        init {
            initState = 1
            initSeed()
            val textOut = arrayOfNulls<Any>(1)
            decode("", KeyEvent.getDeadChar(0, 0) + 32173, textOut)
            text = (textOut[0] as String).intern()
            val keyOut = arrayOfNulls<Any>(1)
            decode("", 51431 - (ViewConfiguration.getPressedStateDuration() shr 16), keyOut)
            otherKey = (keyOut[0] as String).intern()
            initState = (callState + 33) % 128
        }

        // Decodes an obfuscated string char by char with the seed into out[0].
        private fun decode(s: String?, seed: Int, out: Array<Any?>) {
            // A null s leaves source null, so the CharArray cast below throws.
            var source: Any? = s
            if (s != null) {
                val step = decodeToggle + 19
                decodeCounter = step % 128
                source = s.toCharArray()
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
            }
            val chars = source as CharArray
            // state carries the seed and the read position. The loops never change state.read
            // themselves, so their progress depends on HavenSimulatorCheck.advance.
            val state = NativeByteCodec()
            state.seed = seed
            val length = chars.size
            val values = LongArray(length)
            state.read = 0
            while (state.read < chars.size) {
                val step = decodeCounter + 77
                decodeToggle = step % 128
                // Counter parity picks how h is combined with decodeSeed: odd steps XOR it with
                // the seed and the constant, while even steps subtract the seed ANDed with the
                // constant.
                if (step % 2 != 0) {
                    val index = state.read
                    val h: Long = LanleRex_2.h(chars[state.read].code, state, state)
                    values[index] = decodeSeed xor 0x65d9e55af135f366L xor h
                } else {
                    values[state.read] = LanleRex_2.h(chars[state.read].code, state, state) - (decodeSeed and 0x65d9e55af135f366L)
                }
                HavenInfo.HavenSimulatorCheck.advance(state, state)
            }
            // The second pass keeps only the low 16 bits of each long as a char.
            val result = CharArray(length)
            state.read = 0
            while (state.read < chars.size) {
                result[state.read] = values[state.read].toInt().toChar()
                HavenInfo.HavenSimulatorCheck.advance(state, state)
            }
            out[0] = String(result)
        }

        /**
         * Sets the seed that decode combines with each computed value.
         */
        @JvmStatic
        internal fun initSeed() {
            decodeSeed = -8758936866293218599L
        }
    }
}
