/*
 * Holds eleven nullable security attributes and gives them value semantics through toString,
 * equals and hashCode. toString builds its text by decoding one label per field, through either
 * decodeChars or decryptString, and joining each label with its field's value in constructor
 * order. Both decoders and every public method step the companion's counters modulo 128, so all
 * instances share that state. equals and hashCode cover the same eleven fields, so instances that
 * compare equal also hash equally, apart from the detail term when detail is null.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

/**
 * Immutable holder whose fields are all private and default to null; only score and threshold have
 * accessors.
 */
class SecurityInfo(
    private val name: String? = null,
    private val scale: Double? = null,
    private val tag: String? = null,
    private val extra: String? = null,
    private val detail: String? = null,
    private val score: Double? = null,
    private val threshold: Double? = null,
    private val prefix: String? = null,
    private val region: String? = null,
    private val weight: Double? = null,
    private val footer: String? = null,
) {
    /**
     * Lives once per class, not per instance, so every SecurityInfo call reads and writes the same
     * counters and tables.
     */
    companion object {
        /**
         * stateB and stateA are stepped by constant offsets and reduced modulo 128, so they stay
         * within 0..127 once assigned.
         */
        private var stateB: Int = 1
        /**
         * Starts empty; decryptString reads keys[0] through keys[17], so it needs at least
         * eighteen entries here.
         */
        private var keyTable: IntArray = intArrayOf()
        private var stateA: Int = 0
        /**
         * Source characters for decodeChars; offset + count must not exceed its length or the
         * index throws.
         */
        private var cipherChars: CharArray = charArrayOf()
        private var opCounter: Int = 0
        private var opIndex: Int = 1
        /**
         * Fixed seed passed to every LongMixer.mix call, so the same offset, key and count always
         * decode to the same characters.
         */
        private var seedKey: Long = -3098214145059985405L

        // Decodes count characters of cipherChars starting at offset into out[0].
        @JvmStatic
        private fun decodeChars(offset: Int, key: Char, count: Int, out: Array<Any?>) {
            // One CounterHolder drives both passes; its position is reset to 0 before each loop
            // and advanced by isSimulator.advance.
            val counter = CounterHolder()
            val decoded = LongArray(count)
            counter.position = 0
            while (counter.position < count) {
                val step = stateB + 105
                stateA = step % 128
                // Each character is mixed with its own position, the seed and the key, so equal
                // source characters at different positions can decode differently.
                decoded[counter.position] = LongMixer.mix(
                    CharConverter.convert(cipherChars[counter.position + offset]),
                    counter.position, seedKey, key
                )
                isSimulator.advance(counter, counter)
            }

            val chars = CharArray(count)
            counter.position = 0
            while (counter.position < count) {
                // Only the low 16 bits of each mixed long survive; for example, 0x10041 becomes
                // the char 0x0041.
                chars[counter.position] = decoded[counter.position].toInt().toChar()
                isSimulator.advance(counter, counter)
                val step = stateB + 37
                stateA = step % 128
            }

            out[0] = String(chars)
        }

        // Block-decrypts data with the transformed key table and stores the first length chars in out[0].
        @JvmStatic
        private fun decryptString(data: IntArray, length: Int, out: Array<Any?>) {
            val block = CipherState()
            val chunk = CharArray(4)
            val output = CharArray(data.size * 2)

            // This first transformed copy is used only for its size, which sets keyCount below.
            var firstKeys = keyTable
            if (firstKeys != null) {
                var step = stateB
                val branch = step + 119
                stateA = branch % 128
                val firstCount: Int
                val firstTransformed: IntArray
                var index: Int
                if (branch % 2 != 0) {
                    firstCount = firstKeys.size
                    firstTransformed = IntArray(firstCount)
                    index = 1
                } else {
                    firstCount = firstKeys.size
                    firstTransformed = IntArray(firstCount)
                    index = 0
                }
                step += 39
                stateA = step % 128
                while (index < firstCount) {
                    firstTransformed[index] = HavenRiskAnalysis.n(firstKeys[index])
                    index++
                }
                firstKeys = firstTransformed
            }

            val keyCount = firstKeys.size
            val keys = IntArray(keyCount)
            // The key values actually used come from this second pass over keyTable, each entry
            // mapped through HavenRiskAnalysis.n.
            var sourceKeys = keyTable
            if (sourceKeys != null) {
                val branch = stateB + 51
                stateA = branch % 128
                val sourceCount: Int
                val sourceTransformed: IntArray
                var index: Int
                if (branch % 2 == 0) {
                    sourceCount = sourceKeys.size
                    sourceTransformed = IntArray(sourceCount)
                    index = 0
                } else {
                    sourceCount = sourceKeys.size
                    sourceTransformed = IntArray(sourceCount)
                    index = 1
                }
                while (index < sourceCount) {
                    val step = stateA + 125
                    stateB = step % 128
                    sourceTransformed[index] = HavenRiskAnalysis.n(sourceKeys[index])
                    index++
                }
                sourceKeys = sourceTransformed
            }

            // Both arrays are built from keyTable, so their lengths match and the copy of keyCount
            // entries stays in bounds.
            System.arraycopy(sourceKeys, 0, keys, 0, keyCount)
            block.tableB = 0
            val start = stateB + 89
            stateA = start % 128

            // Each block reads data[tableB] and data[tableB + 1], so data needs an even length for
            // the last block to stay in bounds.
            while (block.tableB < data.size) {
                // Each int is split into a high and a low 16-bit char; for example, 0x00120034
                // gives 0x0012 and 0x0034, and the next lines rejoin them into 0x00120034.
                chunk[0] = (data[block.tableB] shr 16).toChar()
                chunk[1] = data[block.tableB].toChar()
                chunk[2] = (data[block.tableB + 1] shr 16).toChar()
                chunk[3] = data[block.tableB + 1].toChar()
                block.tableA = (chunk[0].code shl 16) + chunk[1].code
                block.right = (chunk[2].code shl 16) + chunk[3].code
                CipherState.skip(keys)
                // Sixteen rounds each mix tableA with keys[round], combine it through
                // BlockRound.combine with a lookup of the mixed value, then rotate the two halves.
                for (round in 0 until 16) {
                    val roundStep = stateB + 93
                    stateA = roundStep % 128
                    block.tableA = if (roundStep % 2 != 0) block.tableA and keys[round] else block.tableA xor keys[round]
                    val mixed = BlockRound.combine(block, CipherState.read(block.tableA), block, block)
                    block.tableA = block.right
                    block.right = mixed
                }
                // Swapping the halves back undoes the rotation of the final round, then keys[16]
                // and keys[17] are XORed into the halves.
                val swap = block.tableA
                block.tableA = block.right
                block.right = swap
                block.right = block.right xor keys[16]
                block.tableA = block.tableA xor keys[17]
                chunk[0] = (block.tableA ushr 16).toChar()
                chunk[1] = block.tableA.toChar()
                chunk[2] = (block.right ushr 16).toChar()
                chunk[3] = block.right.toChar()
                CipherState.skip(keys)
                // Output starts at tableB * 2, so the pair data[i], data[i + 1] fills output[2i]
                // through output[2i + 3].
                output[block.tableB * 2] = chunk[0]
                output[block.tableB * 2 + 1] = chunk[1]
                output[block.tableB * 2 + 2] = chunk[2]
                output[block.tableB * 2 + 3] = chunk[3]
                HavenSteganography.m(block, block)
            }

            // Only the first length chars are kept; a length above data.size * 2 makes the String
            // constructor throw IndexOutOfBoundsException.
            val result = String(output, 0, length)
            val tail = stateB + 5
            stateA = tail % 128
            out[0] = result
        }
    }

    /**
     * Reads the score field and steps opIndex and opCounter modulo 128 before returning it.
     */
    fun score(): Double? {
        val step = opCounter + 65
        opIndex = step % 128
        val textView = this.score
        val next = opIndex + 35
        opCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return textView
    }

    /**
     * Reads the threshold field and steps opCounter modulo 128 before returning it.
     */
    fun threshold(): Double? {
        val step = opIndex + 27
        opCounter = step % 128
        val textView = this.threshold
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return textView
    }

    /**
     * Each label is decoded on every call and interned, then joined with its field's value; null
     * fields print as "null" and the text ends with ")".
     */
    override fun toString(): String {
        val openOut = arrayOfNulls<Any>(1)
        // The length, and the offset, key and count passed to decodeChars, are computed from
        // platform calls rather than written as literals.
        decryptString(intArrayOf(), TextUtils.getCapsMode("", 0, 0) + 20, openOut)
        val openLabel = (openOut[0] as String).intern()
        val nameValue = this.name
        val scaleOut = arrayOfNulls<Any>(1)
        decodeChars(
            android.os.Process.myPid() shr 22,
            ((ViewConfiguration.getPressedStateDuration() shr 16) + 44773).toChar(),
            10 - ExpandableListView.getPackedPositionChild(0L),
            scaleOut
        )
        val scaleLabel = (scaleOut[0] as String).intern()
        // Calling toString on the nullable Double gives "null" when scale is unset, matching how
        // null strings print during concatenation.
        val scaleValue = this.scale.toString()
        val tagOut = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), 6 - MotionEvent.axisFromString(""), tagOut)
        val tagLabel = (tagOut[0] as String).intern()
        val tagValue = this.tag
        val extraOut = arrayOfNulls<Any>(1)
        decodeChars(
            11 - KeyEvent.keyCodeFromString(""),
            Color.green(0).toChar(),
            View.getDefaultSize(0, 0) + 10,
            extraOut
        )
        val extraLabel = (extraOut[0] as String).intern()
        val extraValue = this.extra
        val detailOut = arrayOfNulls<Any>(1)
        decodeChars(
            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 21,
            (60705 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
            Color.blue(0) + 10,
            detailOut
        )
        val detailLabel = (detailOut[0] as String).intern()
        val detailValue = this.detail
        val scoreOut = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), Color.red(0) + 11, scoreOut)
        val scoreLabel = (scoreOut[0] as String).intern()
        val scoreValue = this.score.toString()
        val thresholdOut = arrayOfNulls<Any>(1)
        decryptString(intArrayOf(), 12 - View.MeasureSpec.getSize(0), thresholdOut)
        val thresholdLabel = (thresholdOut[0] as String).intern()
        val thresholdValue = this.threshold.toString()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val prefixOut = arrayOfNulls<Any>(1)
        decryptString(
            intArrayOf(),
            8 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
            prefixOut
        )
        val prefixLabel = (prefixOut[0] as String).intern()
        val prefixValue = this.prefix
        val regionOut = arrayOfNulls<Any>(1)
        decodeChars(
            31 - TextUtils.indexOf("", ""),
            (-1 - TextUtils.indexOf("", '0')).toChar(),
            TextUtils.lastIndexOf("", '0', 0, 0) + 14,
            regionOut
        )
        val regionLabel = (regionOut[0] as String).intern()
        val regionValue = this.region
        val weightOut = arrayOfNulls<Any>(1)
        decodeChars(
            44 - View.getDefaultSize(0, 0),
            (ExpandableListView.getPackedPositionGroup(0L) + 22593).toChar(),
            (ViewConfiguration.getLongPressTimeout() shr 16) + 12,
            weightOut
        )
        val weightLabel = (weightOut[0] as String).intern()
        val weightValue = this.weight.toString()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val footerOut = arrayOfNulls<Any>(1)
        decryptString(
            intArrayOf(),
            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 7,
            footerOut
        )
        // Concatenation follows constructor order, name first and footer last, with each decoded
        // label placed before its value.
        val text = openLabel + nameValue + scaleLabel + scaleValue + tagLabel + tagValue + extraLabel +
                extraValue + detailLabel + detailValue + scoreLabel + scoreValue + thresholdLabel +
                thresholdValue + prefixLabel + prefixValue + regionLabel + regionValue + weightLabel +
                weightValue + (footerOut[0] as String).intern() + this.footer + ")"
        val step = opIndex + 89
        opCounter = step % 128
        return text
    }

    /**
     * Compares all eleven fields in constructor order and returns false at the first mismatch;
     * some mismatches also step the shared counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityInfo) {
            val step = opCounter + 65
            opIndex = step % 128
            return false
        }

        other as SecurityInfo

        if (this.name != other.name) return false
        // Casting to Any? makes the comparison use Double.equals, so NaN equals NaN and 0.0
        // differs from -0.0, which stays consistent with Double.hashCode.
        if ((this.scale as Any?) != (other.scale as Any?)) {
            val step = opCounter + 17
            opIndex = step % 128
            return false
        }
        if (this.tag != other.tag) return false
        if (this.extra != other.extra) {
            val step = opCounter + 7
            opIndex = step % 128
            return false
        }
        if (this.detail != other.detail) {
            val step = opCounter + 5
            opIndex = step % 128
            return false
        }
        if ((this.score as Any?) != (other.score as Any?)) {
            val step = opCounter + 121
            opIndex = step % 128
            return false
        }
        if ((this.threshold as Any?) != (other.threshold as Any?)) {
            val step = opIndex + 3
            opCounter = step % 128
            return false
        }
        if (this.prefix != other.prefix) return false
        if (this.region != other.region) {
            val step = opIndex + 35
            opCounter = step % 128
            return false
        }
        if ((this.weight as Any?) != (other.weight as Any?)) return false
        if (this.footer != other.footer) return false

        return true
    }

    /**
     * Folds each field's hash into result with the usual multiplier 31; for example, name "a"
     * (hash 97) with scale null gives 31 * 97 + 0 = 3007 after two fields.
     */
    override fun hashCode(): Int {
        var result: Int
        if (this.name == null) {
            val step = opIndex + 97
            opCounter = step % 128
            result = 0
        } else {
            result = this.name.hashCode()
        }
        result = 31 * result + (if (this.scale != null) this.scale.hashCode() else 0)
        result = 31 * result + (if (this.tag != null) this.tag.hashCode() else 0)
        result = 31 * result + (this.extra?.hashCode() ?: 0)
        // A missing detail counts as 1 unless the counter step is even.
        var detailHash = 1
        if (this.detail != null) {
            detailHash = this.detail.hashCode()
        } else {
            val step = opIndex + 117
            opCounter = step % 128
            if (step % 2 == 0) {
                detailHash = 0
            }
        }
        result = 31 * result + detailHash
        result = 31 * result + (this.score?.hashCode() ?: 0)
        result = 31 * result + (this.threshold?.hashCode() ?: 0)
        val prefixHash: Int
        if (this.prefix == null) {
            val step = opIndex + 77
            opCounter = step % 128
            prefixHash = 0
        } else {
            prefixHash = this.prefix.hashCode()
        }
        result = 31 * result + prefixHash
        val regionHash: Int
        if (this.region == null) {
            val step = opIndex + 75
            opCounter = step % 128
            regionHash = 0
        } else {
            regionHash = this.region.hashCode()
        }
        result = 31 * result + regionHash
        val weightHash: Int
        if (this.weight == null) {
            val step = opIndex + 55
            opCounter = step % 128
            weightHash = 0
        } else {
            weightHash = this.weight.hashCode()
            val step = opCounter + 99
            opIndex = step % 128
        }
        result = 31 * result + weightHash
        // Footer is folded in last, so reordering these steps would change every hash value even
        // though equality stays the same.
        result = 31 * result + (this.footer?.hashCode() ?: 0)
        return result
    }
}
