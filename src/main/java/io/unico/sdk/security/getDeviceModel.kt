/*
 * Holds a deserialized response made of three nested models: the outer record, SessionToken and
 * Features. Gson maps their fields through @SerializedName. Each level compares every field in
 * equals and folds the same fields into hashCode with the usual multiplier of 31. Each toString
 * builds every field label at run time with the same pattern. It passes a string and a seed worked
 * out from platform values to a private decoder in the companion of its own class. The decoder
 * writes the label into slot 0 of a one-element array, and the caller interns it and joins it with
 * the field value.
 */
package io.unico.sdk.security

import android.media.AudioTrack
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName

/**
 * No code here assigns these fields. Their private or privately-set members stay null or false
 * unless a reflective deserializer such as Gson fills them.
 */
class getDeviceModel{
    @SerializedName("dateTime")
    private var dateTime: String? = null
    @SerializedName("endPointValidate")
    private var endPointValidate: String? = null
    @SerializedName("success")
    private var success = false
    @SerializedName("body")
    var body: SessionToken? = null
        private set
    @SerializedName("extraBody")
    private var extraBody: String? = null
    /**
     * Kotlin's != here calls equals and tolerates nulls, so two instances whose fields are all
     * null compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is getDeviceModel) return false
        val model = other
        if (dateTime != model.dateTime) return false
        if (endPointValidate != model.endPointValidate) return false
        if (success != model.success) return false
        if (body != model.body) return false
        return if (extraBody != model.extraBody) false else true
    }

    override fun hashCode(): Int {
        // The !! on each nullable field means hashCode needs dateTime, endPointValidate, body and
        // extraBody to be non-null, and throws NullPointerException otherwise.
        var result = dateTime!!.hashCode()
        result = 31 * result + endPointValidate!!.hashCode()
        // The boolean adds 1 for true and 0 for false before the next multiply by 31.
        result = 31 * result + if (success) 1 else 0
        result = 31 * result + body!!.hashCode()
        result = 31 * result + extraBody!!.hashCode()
        return result
    }

    override fun toString(): String {
        // getFadingEdgeLength() shr 16 is 0 for any length below 65536, which gives a seed of 1.
        val out = arrayOfNulls<Any>(1)
        decodeLabel("", 1 - (ViewConfiguration.getFadingEdgeLength() shr 16), out)
        val dateTimeLabel = (out[0] as String).intern()

        val out1 = arrayOfNulls<Any>(1)
        decodeLabel("", (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1, out1)
        val endPointValidateLabel = (out1[0] as String).intern()

        // A child packed position has its top bit set, so the long is negative, packedSign is -1
        // and the seed passed on is 1.
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val packedSign = if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1
        val out2 = arrayOfNulls<Any>(1)
        decodeLabel("", -packedSign, out2)
        val successLabel = (out2[0] as String).intern()

        val out3 = arrayOfNulls<Any>(1)
        // A packed position of 0 has the group type 0, so this seed is 0 + 1 = 1.
        decodeLabel("", ExpandableListView.getPackedPositionType(0L) + 1, out3)
        val bodyLabel = (out3[0] as String).intern()

        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A positive timeout gives a sign of 1, which is used directly as the seed.
        val timeoutSign = if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1
        val out4 = arrayOfNulls<Any>(1)
        decodeLabel("", timeoutSign, out4)
        val extraBodyLabel = (out4[0] as String).intern()

        // body is nullable, so body.toString() goes to Kotlin's Any?.toString() and yields "null"
        // instead of throwing.
        return dateTimeLabel + dateTime + endPointValidateLabel + endPointValidate + successLabel + success +
                bodyLabel + body.toString() + extraBodyLabel + extraBody + ""
    }

    /**
     * Nested model for the token part of the response, laid out like the outer class. Its labels
     * come from decodePairLabel, where the second argument is the output length rather than a
     * seed.
     */
    class SessionToken {
        @SerializedName("token")
        var token: String? = null
            private set

        @SerializedName("validateAt")
        var validateAt: String? = null
            private set

        @SerializedName("features")
        var features: Features? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionToken) return false
            if (token != other.token) return false
            if (validateAt != other.validateAt) return false
            return if (features != other.features) false else true
        }

        override fun hashCode(): Int {
            // Like the outer hashCode, this throws NullPointerException if token, validateAt or
            // features is null, though equals accepts nulls.
            var result = token!!.hashCode()
            result = 31 * result + validateAt!!.hashCode()
            result = 31 * result + features!!.hashCode()
            return result
        }

        override fun toString(): String {
            val out = arrayOfNulls<Any>(1)
            // Any thread id below 4194304 shifts to 0, which gives an output length of 11.
            decodePairLabel("", 11 - (android.os.Process.myTid() shr 22), out)
            val tokenLabel = (out[0] as String).intern()

            val minVolume = AudioTrack.getMinVolume()
            // The sign is 1, 0 or -1, so this length is 14, 13 or 12. A minimum volume of 0.0f
            // gives 13.
            val volumeSign = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
            val out1 = arrayOfNulls<Any>(1)
            decodePairLabel("", volumeSign + 13, out1)
            val validateAtLabel = (out1[0] as String).intern()

            val out2 = arrayOfNulls<Any>(1)
            // A scroll delay below 65536 shifts to 0, which gives a length of 11.
            decodePairLabel("", 11 - (ViewConfiguration.getScrollDefaultDelay() shr 16), out2)
            val featuresLabel = (out2[0] as String).intern()

            return tokenLabel + token + validateAtLabel + validateAt + featuresLabel + features + ""
        }

        /**
         * Two logging switches, each false by default. equals and hashCode both check statusLogs
         * before geolocationsLogs.
         */
        class Features {
            @SerializedName("geolocationsLogs")
            var geolocationsLogs = false
                private set

            @SerializedName("statusLogs")
            var statusLogs = false
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Features) return false
                val model = other
                if (statusLogs != model.statusLogs) return false
                return if (geolocationsLogs != model.geolocationsLogs) false else true
            }

            override fun hashCode(): Int {
                var result = if (statusLogs) 1 else 0
                result = 31 * result + if (geolocationsLogs) 1 else 0
                return result
            }

            override fun toString(): String {
                val out = arrayOfNulls<Any>(1)
                // A touch slop below 256 shifts to 0, which gives a shift of 127 for the table
                // lookup.
                decodeTableLabel(null, null, "", (ViewConfiguration.getTouchSlop() shr 8) + 127, out)
                val statusLogsLabel = (out[0] as String).intern()

                val out1 = arrayOfNulls<Any>(1)
                decodeTableLabel(null, null, "", 127 - TextUtils.indexOf("", "", 0), out1)
                val geolocationsLogsLabel = (out1[0] as String).intern()

                return statusLogsLabel + statusLogs + geolocationsLogsLabel + geolocationsLogs + ""
            }

            companion object {
                /**
                 * The table is run through CharUnmasker.unmask before every use, so it is rebuilt
                 * on each decode instead of being cached.
                 */
                private val ALPHABET: CharArray? = charArrayOf()
                private const val SEED = 1346757754
                /**
                 * Both flags are true, so decodeTableLabel always takes the byte branch and
                 * returns. The char and int-array branches below it run only if these flags are
                 * changed.
                 */
                private val USE_BYTES = true
                private val USE_CHARS = true

                // Decodes a label by reading the source backwards through a substitution table.
                private fun decodeTableLabel(text: String?, codes: IntArray?, encoded: String?, shift: Int, out: Array<Any?>) {
                    val bytes = encoded?.toByteArray(charset(""))
                    val chars = text?.toCharArray()
                    val cursor = CipherCursor()
                    var table = ALPHABET
                    if (table != null) {
                        val length = table.size
                        val mapped = CharArray(length)
                        for (i in 0 until length) {
                            mapped[i] = CharUnmasker.unmask(table[i])
                        }
                        table = mapped
                    }
                    // The key offset comes from SEED and is subtracted from every table char that
                    // is looked up.
                    val offset = CipherCursor.keyOffset(SEED)
                    if (USE_BYTES) {
                        cursor.length = bytes!!.size
                        val decoded = CharArray(cursor.length)
                        cursor.index = 0
                        // The loop depends on stepReverseCursor to move cursor.index forward.
                        // Output slot i takes the byte at length-1-i, so the source is read from
                        // its end.
                        while (cursor.index < cursor.length) {
                            decoded[cursor.index] =
                                (table!![bytes[cursor.length - 1 - cursor.index] + shift].code - offset).toChar()
                            isSimulator.stepReverseCursor(cursor, cursor)
                        }
                        out[0] = String(decoded)
                        return
                    }
                    if (USE_CHARS) {
                        cursor.length = chars!!.size
                        val decoded = CharArray(cursor.length)
                        cursor.index = 0
                        while (cursor.index < cursor.length) {
                            decoded[cursor.index] =
                                (table!![chars[cursor.length - 1 - cursor.index].code - shift].code - offset).toChar()
                            isSimulator.stepReverseCursor(cursor, cursor)
                        }
                        out[0] = String(decoded)
                        return
                    }
                    // This int-array path subtracts the shift instead of adding it, and it
                    // advances the index itself.
                    cursor.length = codes!!.size
                    val decoded = CharArray(cursor.length)
                    cursor.index = 0
                    while (cursor.index < cursor.length) {
                        decoded[cursor.index] =
                            (table!![codes[cursor.length - 1 - cursor.index] - shift].code - offset).toChar()
                        cursor.index++
                    }
                    out[0] = String(decoded)
                }
            }
        }

        companion object {
            private const val FIRST_ADD_KEY = '\u0570'
            private const val FIRST_MIX_KEY = '\u4286'
            private const val SECOND_ADD_KEY = '\u6d66'
            private const val SECOND_MIX_KEY = '\u0234'
            /**
             * The add keys are XORed with this mask and cut back to 16 bits through toChar before
             * they enter the round mix.
             */
            private val KEY_MASK = 0xfc236db7a3e8bbd2uL.toLong()

            // Decodes a label two chars at a time with 16 rounds of a TEA-style mix.
            private fun decodePairLabel(encoded: String, length: Int, out: Array<Any?>) {
                // Pairs are read at index and index+1, so the input needs an even length or the
                // last pair read goes past the end.
                val chars = encoded.toCharArray()
                val cursor = CipherCursor()
                val decoded = CharArray(chars.size)
                cursor.index = 0
                val pair = CharArray(2)
                while (cursor.index < chars.size) {
                    pair[0] = chars[cursor.index]
                    pair[1] = chars[cursor.index + 1]
                    // The sum starts at 58224 and drops by 40503 each round. After round one it is
                    // 17721, and the sum is added to the other half on each step.
                    var sum = 58224
                    for (round in 0 until 16) {
                        // The second char is updated first from the first char, and then the first
                        // from the new second, which reverses the order the pair was mixed in.
                        pair[1] = CharMixer.decodeChar(
                            pair[1],
                            (pair[0].code + sum) xor
                                    ((pair[0].code shl 4) + (FIRST_ADD_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code),
                            pair[0].code ushr 5,
                            FIRST_MIX_KEY
                        )
                        pair[0] = CharMixer.decodeChar(
                            pair[0],
                            (pair[1].code + sum) xor
                                    ((pair[1].code shl 4) + (SECOND_ADD_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code),
                            pair[1].code ushr 5,
                            SECOND_MIX_KEY
                        )
                        sum -= 40503
                    }
                    decoded[cursor.index] = pair[0]
                    decoded[cursor.index + 1] = pair[1]
                    // The cursor moves forward through HavenHookCheck.advance, not through a plain
                    // increment.
                    HavenInfo.HavenHookCheck.advance(cursor, cursor)
                }
                // Only the first `length` decoded chars are kept, so chars past that count are
                // dropped. `length` must not exceed the input size.
                out[0] = String(decoded, 0, length)
            }
        }
    }

    companion object{
        /**
         * The key goes to the shuffle XORed with another constant, and goes to the per-char step
         * unchanged.
         */
        private const val CIPHER_KEY = 7866321931464100573L

        // Decodes a label whose first four chars serve as the rolling key.
        private fun decodeLabel(encoded: String?, seed: Int, out: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val cursor = NativeCharShuffler()
            // The shuffled array keeps a four-char header that serves as the rolling key for every
            // later char.
            val decoded = NativeCharShuffler.shuffleChars(CIPHER_KEY xor 0x4b587daf26a0f416L, chars, seed)
            cursor.position = 4
            while (cursor.position < decoded.size) {
                // The char at position p is XORed with the header char at p % 4 and then passed on
                // with offset p - 4. For example, position 6 uses header char 2 and offset 2.
                cursor.offset = cursor.position - 4
                decoded[cursor.position] = DefaultRequestBuilder.D(
                    decoded[cursor.position].code xor decoded[cursor.position % 4].code,
                    cursor.offset,
                    CIPHER_KEY
                )
                isSimulator.advance(cursor, cursor)
            }
            // The header is cut off, so the result has size - 4 chars. The shuffled array needs at
            // least four chars or the String constructor throws.
            out[0] = String(decoded, 4, decoded.size - 4)
        }
    }
}
