/*
 * Holds nine optional flag and text values and builds toString output by placing each value after
 * a piece of text decoded from the companion's static character and key data. Two static routines
 * make that text. decryptChunk runs packed integer pairs through a 16-round Feistel network keyed
 * from keyWords. decodeText slices, unmasks, chain-decodes, rotates, reverses and shifts a range
 * of encodedChars. Both put their result in slot 0 of an array passed in by the caller. The
 * getters, equals, hashCode and toString all step the shared companion counters, so a call on any
 * instance changes state that every instance sees.
 */
package io.unico.sdk.security

import android.media.AudioTrack
import android.text.TextUtils
import android.view.View

/**
 * Declares one operation returning StringParts; the nested Ranking class does not implement this
 * interface.
 */
interface RankingResult {
    fun skip(): StringParts

    /**
     * Value holder whose equality and hash cover all nine constructor fields in declaration order;
     * only thirdText is non-nullable.
     */
    class Ranking(
        private val enabledFlag: Boolean?,
        private val skipFlag: Boolean?,
        private val shuffleFlag: Boolean?,
        private val firstText: String?,
        private val secondText: String?,
        private val thirdText: String,
        private val fourthText: String?,
        private val fifthText: String?,
        private val sixthText: String?
    ) {

        companion object {
            /**
             * Source characters for decodeText, which unmasks every one of them on each call
             * before slicing out its range.
             */
            private var encodedChars = charArrayOf()
            /**
             * Raw key words; decryptChunk sizes and fills its expanded key from this array, so the
             * round loop and final whitening need at least 18 entries.
             */
            private var keyWords = intArrayOf()

            // Step counters; they only pick branches, and the throwing branches
            // are not reached while the counters keep their parity.
            private var stepOffset = 0
            private var stepIndex = 1
            /**
             * Seed pair used only by the two decoders; every update reduces modulo 128, so both
             * stay in 0..127.
             */
            private var opSeedHigh = 0
            private var opSeedLow = 1

            /**
             * Decodes input as pairs of ints, each int holding two 16-bit chars, and writes the
             * first length chars of the result to output[0]; input.size must be even, because each
             * block reads input[index + 1].
             */
            private fun decryptChunk(input: IntArray, length: Int, output: Array<Any?>) {
                val state = CipherState()
                val blockChars = CharArray(4)
                val resultChars = CharArray(input.size * 2)

                // Derives one key word per entry of keyWords through HavenRiskAnalysis.n.
                val expandedKey = IntArray(keyWords.size)
                opSeedLow = (opSeedHigh + 21) % 128
                for (i in expandedKey.indices) {
                    opSeedHigh = (opSeedLow + 99) % 128
                    expandedKey[i] = HavenRiskAnalysis.n(
                        keyWords[i]
                    )
                }

                val constantUint = IntArray(keyWords.size)
                for (i in constantUint.indices) { constantUint[i] = HavenRiskAnalysis.n(keyWords[i]) }

                // Overwrites expandedKey with constantUint, which is derived from keyWords in the
                // same way, so the round keys come out the same either way.
                System.arraycopy(
                    constantUint,
                    0,
                    expandedKey,
                    0,
                    expandedKey.size
                )

                state.index = 0
                // The loop ends only when state.index reaches input.size, and nothing in this
                // method changes state.index except HavenSteganography.m at the end of each block.
                while (state.index < input.size) {
                    blockChars[0] = (input[state.index] shr 16).toChar()
                    blockChars[1] = input[state.index].toChar()
                    blockChars[2] = (input[state.index + 1] shr 16).toChar()
                    blockChars[3] = input[state.index + 1].toChar()
                    // Rebuilds each 32-bit half from its two chars, high char first, so left
                    // equals input[index] with the top half taken from bits 16..31.
                    state.left = (blockChars[0].code shl 16) + blockChars[1].code
                    state.right = (blockChars[2].code shl 16) + blockChars[3].code
                    CipherState.skip(expandedKey)

                    // opSeedHigh does not change inside this loop, so step has the same parity in
                    // every round and all rounds take the same branch.
                    var round = 0
                    while (round < 16) {
                        val step = opSeedHigh + 101
                        opSeedLow = step % 128
                        if (step % 2 != 0) {
                            // Odd branch: a standard Feistel round that XORs the round key into
                            // left, mixes it through BlockRound.combine, and swaps halves, once
                            // for each of rounds 0..15.
                            state.left = state.left xor expandedKey[round]
                            val mixed = BlockRound.combine(
                                state,
                                CipherState.read(state.left),
                                state,
                                state
                            )
                            state.left = state.right
                            state.right = mixed
                            round++
                        } else {
                            state.left = state.left and expandedKey[round]
                            val mixed = BlockRound.combine(
                                state,
                                CipherState.read(state.left),
                                state,
                                state
                            )
                            state.left = state.right
                            state.right = mixed
                            // Adding 76 ends the loop after a single round, because round goes
                            // past 16 at once.
                            round += 76
                        }
                    }

                    // Undoes the last round's swap, then whitens with key words 16 and 17, so
                    // expandedKey must hold at least 18 entries.
                    val swapTemp = state.left
                    state.left = state.right
                    state.right = swapTemp
                    state.right = state.right xor expandedKey[16]
                    state.left = state.left xor expandedKey[17]
                    blockChars[0] = state.left.ushr(16).toChar()
                    blockChars[1] = state.left.toChar()
                    blockChars[2] = state.right.ushr(16).toChar()
                    blockChars[3] = state.right.toChar()
                    CipherState.skip(expandedKey)

                    // Block chars go to positions index*2 through index*2+3; resultChars holds
                    // input.size*2 chars, so 4 ints fill 8 chars.
                    resultChars[state.index * 2] = blockChars[0]
                    resultChars[state.index * 2 + 1] = blockChars[1]
                    resultChars[state.index * 2 + 2] = blockChars[2]
                    resultChars[state.index * 2 + 3] = blockChars[3]
                    HavenSteganography.m(state, state)
                }

                // Keeps only the first length chars; length must not exceed resultChars.size,
                // which is twice input.size.
                output[0] = String(resultChars, 0, 0 + length)
            }

            /**
             * offsets holds, in order, the start in encodedChars, the length, an amount subtracted
             * from each char, and a left-rotation count; the result string goes to output[0].
             */
            private fun decodeText(
                input: Boolean, secretKey: String?, offsets: IntArray, output: Array<Any?>
            ) {
                val seedStep = opSeedHigh + 25
                opSeedLow = seedStep % 128
                if (seedStep % 2 == 0) {
                    (null as Any?)!!.hashCode()
                }
                // When a key is given, keyBytes must hold at least length bytes, because the
                // chaining loop indexes it once per char.
                val keyBytes = if (secretKey != null) (secretKey as java.lang.String).getBytes("") else null
                // NativeDigest serves only as a mutable loop index shared with
                // ScrollListener.skipper.advance.
                val adjustmentValue = NativeDigest()

                val startOffset = offsets[0]
                val length = offsets[1]
                val extra = offsets[2]
                val totalLength = offsets[3]

                // Unmasks a full copy of encodedChars first and then takes a slice, so start plus
                // length must fit inside encodedChars.
                var sourceChars = encodedChars
                sourceChars = CharArray(sourceChars.size).also { result ->
                    for (i in result.indices) { result[i] = CharUnmasker.unmask(sourceChars[i]) }
                }

                var modifiedChars = CharArray(length)
                System.arraycopy(
                    sourceChars,
                    startOffset,
                    modifiedChars,
                    0,
                    length
                )

                if (keyBytes != null) {
                    // Chain decoding: each char is decoded against the previously decoded char,
                    // starting from NUL, and a key byte of 1 selects TextCodec.ChainStep while any
                    // other byte selects LanleRexChars.
                    modifiedChars = CharArray(length).also { result ->
                        var prevChar: Char = '\u0000'
                        adjustmentValue.value = 0
                        while (adjustmentValue.value < length) {
                            result[adjustmentValue.value] = if (keyBytes[adjustmentValue.value] == 1.toByte()) {
                                opSeedHigh = (opSeedLow + 95) % 128
                                TextCodec.ChainStep.decode(
                                    modifiedChars[adjustmentValue.value],
                                    prevChar
                                )
                            } else {
                                LanleRexChars.decode(
                                    modifiedChars[adjustmentValue.value],
                                    prevChar
                                ).also {
                                    opSeedLow = (opSeedHigh + 5) % 128
                                }
                            }
                            prevChar = result[adjustmentValue.value]
                            // The loop relies on this call to advance adjustmentValue.value;
                            // nothing else in the loop changes it.
                            ScrollListener.skipper.advance(adjustmentValue, adjustmentValue)
                        }
                    }
                }

                // Rotates left by totalLength: with length 5 and totalLength 2, "abcde" becomes
                // "cdeab", since temp[0..2) moves to the end and temp[2..5) moves to the front;
                // totalLength must not exceed length.
                if (totalLength > 0) {
                    val temp = CharArray(length)
                    System.arraycopy(
                        modifiedChars,
                        0,
                        temp,
                        0,
                        length
                    )
                    System.arraycopy(
                        temp,
                        0,
                        modifiedChars,
                        length - totalLength,
                        totalLength
                    )
                    System.arraycopy(
                        temp,
                        totalLength,
                        modifiedChars,
                        0,
                        length - totalLength
                    )
                }

                // When input is true the text is reversed; the even branch reads the mirrored
                // index length - 1 - i, so "abc" becomes "cba".
                if (input) {
                    opSeedLow = (opSeedHigh + 89) % 128
                    modifiedChars = CharArray(length).also { result ->
                        adjustmentValue.value = 0
                        while (adjustmentValue.value < length) {
                            val step = opSeedLow + 33
                            opSeedHigh = step % 128
                            if (step % 2 != 0) {
                                result[adjustmentValue.value] = modifiedChars[(length - adjustmentValue.value) ushr 0]
                            } else {
                                result[adjustmentValue.value] = modifiedChars[length - adjustmentValue.value - 1]
                            }
                            adjustmentValue.value++
                        }
                    }
                }

                // Subtracts offsets[2] from every char code, so with an amount of 3 a char of code
                // 100 becomes code 97.
                if (extra > 0) {
                    opSeedHigh = (opSeedLow + 77) % 128
                    adjustmentValue.value = 0
                    opSeedLow = (opSeedHigh + 81) % 128
                    while (adjustmentValue.value < length) {
                        modifiedChars[adjustmentValue.value] =
                            (modifiedChars[adjustmentValue.value] - offsets[2]).toChar()
                        adjustmentValue.value++
                    }
                }

                output[0] = String(modifiedChars)
            }
        }

        /**
         * This getter and the five below each return their field unchanged and step the shared
         * counters on the way.
         */
        fun getFirstText(): String? {
            val current = stepIndex
            stepOffset = (current + 27) % 128
            val text = firstText
            stepOffset = (current + 17) % 128
            return text
        }

        fun getSecondText(): String? {
            val current = stepOffset
            stepIndex = (current + 81) % 128
            val text = secondText
            val step = current + 25
            stepIndex = step % 128
            if (step % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return text
        }

        fun getThirdText(): String {
            stepOffset = (stepIndex + 57) % 128
            val text = thirdText
            val step = stepOffset + 93
            stepIndex = step % 128
            if (step % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return text
        }

        fun getFourthText(): String? {
            stepOffset = (stepIndex + 5) % 128
            val text = fourthText
            val step = stepOffset + 55
            stepIndex = step % 128
            if (step % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return text
        }

        fun getFifthText(): String? {
            val step = stepIndex + 93
            stepOffset = step % 128
            val text = fifthText
            if (step % 2 != 0) {
                (null as Array<Any?>?)!!.size
            }
            return text
        }

        fun getSixthText(): String? {
            val step = stepOffset + 113
            stepIndex = step % 128
            val text = sixthText
            if (step % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return text
        }

        /**
         * Compares the nine fields in declaration order and returns false at the first mismatch;
         * some mismatch paths also step the shared counters before returning.
         */
        override fun equals(other: Any?): Boolean {
            var counter = (stepOffset + 31) % 128
            stepIndex = counter
            if (this === other) {
                return true
            }
            // Only another Ranking can be equal; subclasses pass this is-check, so equality can
            // hold across a subclass and this class.
            if (other !is Ranking) {
                counter += 27
                stepOffset = counter % 128
                return false
            }
            if (enabledFlag != other.enabledFlag) return false
            if (skipFlag != other.skipFlag) return false
            if (shuffleFlag != other.shuffleFlag) return false
            if (firstText != other.firstText) {
                val step = stepOffset + 25
                stepIndex = step % 128
                if (step % 2 == 0) {
                    (null as Array<Any?>?)!!.size
                }
                return false
            }
            if (secondText != other.secondText) return false
            if (thirdText != other.thirdText) {
                stepIndex = (stepOffset + 3) % 128
                return false
            }
            if (fourthText != other.fourthText) return false
            if (fifthText != other.fifthText) {
                stepIndex = (stepOffset + 45) % 128
                return false
            }
            return sixthText == other.sixthText
        }

        /**
         * Standard 31-multiplier hash where a null field adds 0; enabledFlag's hash ends up
         * multiplied by 31 to the eighth power, and each later field by one power less.
         */
        override fun hashCode(): Int {
            var result = if (enabledFlag == null) {
                stepIndex = (stepOffset + 101) % 128
                0
            } else {
                enabledFlag.hashCode()
            }
            result = 31 * result + if (skipFlag == null) {
                stepOffset = (stepIndex + 17) % 128
                0
            } else {
                skipFlag.hashCode()
            }
            // Fields without a counter side effect use the safe-call form; the result is the same
            // as with the explicit null branches above.
            result = 31 * result + (shuffleFlag ?.hashCode() ?: 0)
            result = 31 * result + if (firstText == null) {
                stepIndex = (stepOffset + 47) % 128
                0
            } else {
                firstText.hashCode()
            }
            result = 31 * result + (secondText ?.hashCode() ?: 0)
            // thirdText is non-nullable, so it is hashed directly without a null check.
            result = 31 * result + thirdText.hashCode()
            result = 31 * result + if (fourthText == null) {
                stepOffset = (stepIndex + 15) % 128
                0
            } else {
                fourthText.hashCode().also {
                    stepIndex = (stepOffset + 87) % 128
                }
            }
            result = 31 * result + (fifthText ?.hashCode() ?: 0)
            result = 31 * result + (sixthText ?.hashCode() ?: 0)
            return result
        }

        /**
         * Builds the text by alternating decoded pieces with field values in declaration order,
         * reusing one temp slot that each decoder call overwrites before it is read.
         */
        override fun toString(): String {
            var output = ""
            // A single-slot array is needed because both decoders hand back their result through
            // output[0] instead of a return value.
            val temp = arrayOfNulls<Any>(1)

            // A call with empty offsets makes decodeText read offsets[0] at once, so these calls
            // rely on that array holding four entries.
            decodeText(true, "", intArrayOf(), temp)
            output += (temp[0] as String).intern()
            output += enabledFlag.toString()

            // View.combineMeasuredStates(0, 0) ORs two zero states into 0, so the requested length
            // is 15.
            decryptChunk(intArrayOf(), View.combineMeasuredStates(0, 0) + 15, temp)
            output += (temp[0] as String).intern()
            output += skipFlag.toString()

            decodeText(false, "", intArrayOf(), temp)
            output += (temp[0] as String).intern()
            output += shuffleFlag.toString()

            decodeText(true, "", intArrayOf(), temp)
            output += (temp[0] as String).intern()
            output += firstText

            val maxVolume = AudioTrack.getMaxVolume()
            // Reduces the maximum volume to its sign, so a positive value gives a requested length
            // of 9.
            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            decryptChunk(intArrayOf(), 10 - volumeSign, temp)
            output += (temp[0] as String).intern()
            output += secondText

            // With a requested mode mask of 0, getCapsMode returns 0, so the length here is 5.
            decryptChunk(intArrayOf(), 5 - TextUtils.getCapsMode("", 0, 0), temp)
            output += (temp[0] as String).intern()
            output += thirdText

            decodeText(true, "", intArrayOf(), temp)
            output += (temp[0] as String).intern()
            output += fourthText

            // When the search finds no match it returns -1, and the length becomes 14.
            decryptChunk(intArrayOf(), 13 - TextUtils.lastIndexOf("", '0', 0, 0), temp)
            output += (temp[0] as String).intern()
            output += fifthText

            decodeText(false, "", intArrayOf(), temp)
            output += (temp[0] as String).intern()
            output += sixthText
            output += ""

            // The final counter step runs after all fields are appended, so a successful call
            // leaves stepOffset advanced by 33 from stepIndex, modulo 128.
            val step = stepIndex + 33
            stepOffset = step % 128
            if (step % 2 != 0) {
                72 / 0
            }
            return output
        }
    }
}
