/*
 * Models a device-validation reply that Gson fills from the JSON keys named in SerializedName,
 * with a nested DeviceRanking for the ranking and device ID. Outside code reads only body and the
 * DeviceRanking getters; the other fields feed equals, hashCode and toString. Both toString
 * methods build their field labels at run time through private decoders, then join each label with
 * its field's value.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.google.gson.annotations.SerializedName

internal class DeviceValidationResponse
{
    // Gson sets these private fields by reflection; nothing here assigns them, so they stay null
    // unless deserialization fills them.
    @SerializedName("success")
    private var success: Boolean? = null

    @SerializedName("extraBody")
    private var extraBody: Any? = null

    @SerializedName("body")
    var body: DeviceRanking? = null
        private set

    @SerializedName("endPointValidate")
    private var endPointValidate: String? = null

    @SerializedName("dateTime")
    private var dateTime: String? = null

    companion object
    {
        // Shared by every decrypt call: it is XORed with a constant for the shuffle and passed to
        // each per-character step, so changing it alters every label.
        private var key = 2536919332057937995L

        // Decodes an obfuscated string; the result is written to out[0].
        private fun decrypt(
            data: String?,
            seed: Int,
            out: Array<Any?>
        ) {
            val str = data?.toCharArray()
            var generator = NativeCharShuffler()
            // The leading characters only serve as the XOR key and are cut from the result.
            val headerSize: Int = 4
            val chars = NativeCharShuffler.shuffleChars(key xor 0x4b587daf26a0f416L, str, seed)
            // Decoding skips the four header characters: position 4 gets offset 0 and is XORed
            // with chars[0], and position 9 is XORed with chars[9 % 4], that is chars[1], before D
            // receives the value.
            generator.position = headerSize
            while (generator.position < chars.size) {
                generator.offset = generator.position - headerSize
                chars[generator.position] = DefaultRequestBuilder.D(
                    chars[generator.position].code xor chars[generator.position % headerSize].code,
                    generator.offset,
                    key
                )
                // Nothing else in the loop changes generator.position, so the loop ends only if
                // this call moves it forward.
                isSimulator.advance(generator, generator)
            }
            // The header characters are dropped; with fewer than four characters the length turns
            // negative and the String constructor throws.
            out[0] = String(chars, headerSize, chars.size - headerSize)
        }
    }

    // Compares all five fields with ==, so the result for extraBody depends on the equals of
    // whatever type Gson gave it.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceValidationResponse) return false

        if (body != other.body) return false
        if (dateTime != other.dateTime) return false
        if (endPointValidate != other.endPointValidate) return false
        if (extraBody != other.extraBody) return false
        if (success != other.success) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds body, dateTime, endPointValidate, extraBody and success in that order, multiplying
        // by 31 at each step; a null counts as 0, so a response with every field null hashes to 0.
        var result = body?.hashCode() ?: 0
        result = 31 * result + (dateTime?.hashCode() ?: 0)
        result = 31 * result + (endPointValidate?.hashCode() ?: 0)
        result = 31 * result + (extraBody?.hashCode() ?: 0)
        result = 31 * result + (success?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Each seed comes from an Android framework call rather than from this object, so the
        // labels do not depend on the response's data.
        val bodySeed = -TextUtils.indexOf("", '0', 0, 0)
        val bodyOut = arrayOfNulls<Any>(1)
        decrypt("", bodySeed, bodyOut)
        // decrypt either stores a String in out[0] or throws, so this cast cannot fail.
        val bodyLabel = (bodyOut[0] as String).intern()
        // A null body prints as null through Kotlin's nullable toString instead of throwing.
        val bodyText = body.toString()
        val dateTimeSeed = 1 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val dateTimeOut = arrayOfNulls<Any>(1)
        decrypt("", dateTimeSeed, dateTimeOut)
        val dateTimeLabel = (dateTimeOut[0] as String).intern()
        val dateTimeText = dateTime
        val complexToFloat = TypedValue.complexToFloat(0)
        val endPointSeed = 1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val endPointOut = arrayOfNulls<Any>(1)
        decrypt("", endPointSeed, endPointOut)
        val endPointLabel = (endPointOut[0] as String).intern()
        val endPointText = endPointValidate
        val extraBodySeed = -android.os.Process.getGidForName("")
        val extraBodyOut = arrayOfNulls<Any>(1)
        decrypt("", extraBodySeed, extraBodyOut)
        val extraBodyLabel = (extraBodyOut[0] as String).intern()
        val extraBodyText = extraBody.toString()
        val successSeed = Color.rgb(0, 0, 0) + 16777217
        val successOut = arrayOfNulls<Any>(1)
        decrypt("", successSeed, successOut)
        val successLabel = (successOut[0] as String).intern()
        val successValue = success


        var returnValue = bodyLabel + bodyText + dateTimeLabel + dateTimeText + endPointLabel + endPointText + extraBodyLabel + extraBodyText + successLabel + successValue + ""

        return returnValue
    }
    // Equality and hashing use only its two private fields, deviceId then ranking.
    class DeviceRanking
    {
        @SerializedName("ranking")
        private var ranking: String? = null

        @SerializedName("deviceID")
        private var deviceId: String? = null

        companion object
        {
            // decode uses byteTable whenever it is non-null and falls back to shortTable only when
            // byteTable is null.
            private var shortTable: ShortArray? = null

            private var byteTable: ByteArray? = byteArrayOf()

            private var keyOffsetA: Int = 1391495848

            // Runs once when the companion is initialized, linking the native library behind the
            // external b before b can be called.
            init
            {
                System.loadLibrary("")
            }

            // Table entries, keyOffsetA and keyOffsetB are XORed with MASK as Longs and then
            // truncated, so only the low bits that match the target width take effect.
            private const val MASK = 0x6363188cb1581f72L

            private var keyOffsetC: Int = -1257944296
            private var keyOffsetB: Int = -1319624910

            @JvmStatic
            external fun b(first: Int, second: Int): Char
        }

        fun getRanking(): String? {
            val ranking1 = ranking
            return ranking1
        }

        fun getDeviceId(): String?
        {
            val deviceId1 = deviceId
            return deviceId1
        }

        // Decodes an obfuscated string from the byte or short table; the result is written to out[0].
        private fun decode(
            seed: Int,
            xorKey: Byte,
            shift: Short,
            lengthKey: Int,
            start: Int,
            out: Array<Any?>
        ) {
            val variable = CharCursor()
            val sb = StringBuilder()
            // mixKey yields the character count directly, except that -1 means the count must be
            // read from a table; isFirst records that case and later shifts step by 1.
            var count = getLatitude.mixKey(lengthKey, keyOffsetB)
            val isFirst = if (count == -1) 1 else 0
            if (isFirst != 0)
            {
                var byteTable1 = byteTable
                if (byteTable1 != null) {
                    val decoded = ByteArray(byteTable1.size)
                    for (index in byteTable1.indices) {
                        decoded[index] = ByteUnmask.unmask(byteTable1[index])
                    }
                    byteTable1 = decoded
                }
                if (byteTable1 != null) {
                    count = ((byteTable!![getLatitude.mixKey(seed, keyOffsetA)].toLong() xor MASK).toInt().toByte() +
                            (keyOffsetB.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    // In the short branch the index is the unmasked keyOffsetA plus seed.
                    count = ((shortTable!![(keyOffsetA.toLong() xor MASK).toInt() + seed].toLong() xor MASK).toInt().toShort() +
                            (keyOffsetB.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }

            // A count of zero or less skips decoding and leaves out[0] as an empty string.
            if (count > 0)
            {
                variable.step = seed + count - 2 + (keyOffsetA.toLong() xor MASK).toInt() + isFirst
                (NativeCharShuffler.x(variable, start, keyOffsetC, sb) as StringBuilder).append(variable.cursor)
                // The first character comes from x through cursor; each later character is built
                // on previous, so previous must be set here.
                variable.previous = variable.cursor

                var byteTable2 = byteTable
                if (byteTable2 != null) {
                    val decoded = ByteArray(byteTable2.size)
                    for (index in byteTable2.indices) {
                        decoded[index] = (byteTable2[index].toLong() xor MASK).toInt().toByte()
                    }
                    byteTable2 = decoded
                }
                val useBytes = if (byteTable2 != null) 1 else 0

                // size counts the characters already appended, starting at 1 for the first, so a
                // count of 3 runs the loop twice and yields three characters.
                variable.size = 1

                while (variable.size < count)
                {
                    if (useBytes != 0) {
                        // step-- reads the table backwards, one entry per character.
                        val tableByte = (byteTable!![variable.step--].toLong() xor MASK).toInt().toByte()
                        // The next character is previous plus the entry with shift added,
                        // truncated and XORed with xorKey: previous 'a' (97), with entry plus
                        // shift equal to 2 and xorKey 0, gives 'c' (99).
                        variable.cursor = (variable.previous +
                                ((tableByte + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val tableShort = (shortTable!![variable.step--].toLong() xor MASK).toInt().toShort()
                        variable.cursor = (variable.previous +
                                ((tableShort + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    sb.append(variable.cursor)
                    variable.previous = variable.cursor
                    variable.size++
                }
            }
            out[0] = sb.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceRanking) return false

            if (deviceId != other.deviceId) return false
            if (ranking != other.ranking) return false

            return true
        }

        override fun hashCode(): Int {
            var result = deviceId?.hashCode() ?: 0
            result = 31 * result + (ranking?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // All five decode arguments come from Android framework calls and fixed offsets, none
            // from this instance's fields.
            val deviceIdSeed = 475490854 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val deviceIdXor = (android.os.Process.myTid() shr 22).toByte()
            val deviceIdShift = (-1 - TextUtils.indexOf("", '0')).toShort()
            val deviceIdLength = View.MeasureSpec.getMode(0) - 50
            val deviceIdStart = -73225256 + (KeyEvent.getMaxKeyCode() shr 16)
            val deviceIdOut = arrayOfNulls<Any>(1)
            decode(deviceIdSeed, deviceIdXor, deviceIdShift, deviceIdLength, deviceIdStart, deviceIdOut)
            val deviceIdLabel = (deviceIdOut[0] as String).intern()
            val deviceIdText = deviceId
            val rankingSeed = 475490867 - KeyEvent.keyCodeFromString("")
            val rankingXor = Gravity.getAbsoluteGravity(0, 0).toByte()
            val rankingShift = Color.red(0).toShort()
            val rankingLength = -54 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            val rankingStart = AndroidCharacter.getMirror('0').code - 73225326
            val rankingOut = arrayOfNulls<Any>(1)
            decode(rankingSeed, rankingXor, rankingShift, rankingLength, rankingStart, rankingOut)
            val rankingLabel = (rankingOut[0] as String).intern()

            // A label precedes each value, deviceId first; a null field appears as null.
            val returnValue = deviceIdLabel + deviceIdText + rankingLabel + ranking + ""

            return returnValue
        }
    }

}
