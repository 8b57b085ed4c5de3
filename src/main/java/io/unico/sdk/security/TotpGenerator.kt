/*
 * Produces time-based one-time passwords by turning a millisecond timestamp into a period counter
 * and passing that counter to OtpGenerator.generate. Builder captures System.currentTimeMillis()
 * once, when it is created, and build hands both that timestamp and the builder to the generator,
 * which reads its period in seconds from getPosition. setPosition accepts periods of 1 or more.
 * Smaller values raise IllegalArgumentException with a message produced by decode. The builder's
 * companion object holds the shared character table and state counters that the builder methods
 * update.
 */
package io.unico.sdk.security

import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit

class TotpGenerator(builder: Builder,
                    private val total: Long)
    : OtpGenerator(builder) {

    /**
     * The period is read once at construction, so calling setPosition on the builder afterwards
     * does not change this generator.
     */
    private var index = builder.getPosition()

    /**
     * total is fixed per instance, so repeated calls on one generator use the same counter.
     */
    fun generate(): String {
        return super.generate(counterFor(index))
    }

    // Number of whole periods of the given length in seconds
    private fun counterFor(period: Int): Long {
        // Integer division, for example total 95,000 ms with a 30-second period gives 95,000 /
        // 30,000 = 3.
        return total / TimeUnit.SECONDS.toMillis(period.toLong())
    }

    class Builder private constructor(private val total: Long)
        : OtpGenerator.AbstractBuilder<TotpGenerator, Builder>() {

        /**
         * The default period of 30 seconds applies unless setPosition changes it.
         */
        private var position = 30

        /**
         * The time is taken when the builder is created, not when build or generate runs.
         */
        constructor() : this(System.currentTimeMillis())

        companion object {
            // These counters are companion-level, so every builder reads and updates the same
            // values.
            private var decodeState = 0
            private var decodeStep = 1
            private var guardState = 1
            private var table: CharArray? = null
            private var guardStep = 0

            init {
                initTable()
                val i = guardState + 57
                guardStep = i % 128
                if (i % 2 != 0) {
                    val quotient = 54 / 0
                }
            }

            internal fun initTable() {
                table = charArrayOf()
            }

            // Writes a string into out[0] built from a slice of table. It maps each table char
            // through CharTableDecoder.c, copies params[1] chars starting at params[0], and can
            // mix each char with the previous output when a mask is given. It can also rotate the
            // chars by params[3], reverse them, and subtract params[2] from each one.
            @Throws(UnsupportedEncodingException::class)
            private fun decode(
                reversed: Boolean,
                mask: String?,
                params: IntArray,
                out: Array<Any?>
            ) {
                var maskBytes: ByteArray? = null
                if (mask != null) {
                    val i = decodeState + 101
                    decodeStep = i % 128
                    // ISO-8859-1 turns each mask char into one byte. A byte of 1 selects Mixer.b,
                    // and any other value selects CharCombiner.i.
                    maskBytes = mask.toByteArray(charset("ISO-8859-1"))
                }
                val payload = maskBytes
                val d = NativeDigest()
                val startIdx = params[0]
                val itemsCount = params[1]
                val shift = params[2]
                val order = params[3]
                var characters: CharArray? = table
                if (characters != null) {
                    val length = characters.size
                    val decoded = CharArray(length)
                    for (i in 0 until length) {
                        decoded[i] = CharTableDecoder.c(characters[i])
                    }
                    characters = decoded
                }
                var j = CharArray(itemsCount)
                // The slice runs from params[0] for params[1] chars, and both must lie inside the
                // table.
                System.arraycopy(characters, startIdx, j, 0, itemsCount)
                if (payload != null) {
                    val i4 = decodeStep + 95
                    decodeState = i4 % 128
                    val modBytes = CharArray(itemsCount)
                    d.value = 0
                    // Each output char feeds into the next one, starting from the zero char.
                    var lastPacketLoss = '\u0000'
                    while (d.value < itemsCount) {
                        if (payload[d.value].toInt() == 1) {
                            val i6 = decodeStep + 61
                            decodeState = i6 % 128
                            modBytes[d.value] = CharTransforms.Mixer.b(j[d.value], lastPacketLoss)
                            val i8 = decodeStep + 77
                            decodeState = i8 % 128
                        } else {
                            modBytes[d.value] = CharCombiner.i(j[d.value], lastPacketLoss)
                        }
                        lastPacketLoss = modBytes[d.value]
                        HttpRequestSender.g(d, d)
                    }
                    j = modBytes
                }
                if (order > 0) {
                    val i4 = decodeStep + 111
                    decodeState = i4 % 128
                    if (i4 % 2 == 0) {
                        // This branch rotates left by order, so "abcde" with order 2 becomes
                        // "cdeab".
                        val temporaryArray = CharArray(itemsCount)
                        System.arraycopy(j, 0, temporaryArray, 0, itemsCount)
                        val i5 = itemsCount - order
                        System.arraycopy(temporaryArray, 0, j, i5, order)
                        System.arraycopy(temporaryArray, order, j, 0, i5)
                    } else {
                        val temporaryArray = CharArray(itemsCount)
                        System.arraycopy(j, 0, temporaryArray, 1, itemsCount)
                        System.arraycopy(temporaryArray, 1, j, itemsCount + order, order)
                        System.arraycopy(temporaryArray, order, j, 0, itemsCount / order)
                    }
                }
                if (reversed) {
                    val m = CharArray(itemsCount)
                    d.value = 0
                    while (d.value < itemsCount) {
                        val i4 = decodeState + 15
                        decodeStep = i4 % 128
                        if (i4 % 2 == 0) {
                            m[d.value] = j[(itemsCount ushr d.value) % 1]
                            d.value = d.value - 1
                        } else {
                            // This branch fills m from the end of j, so "abc" becomes "cba".
                            m[d.value] = j[itemsCount - d.value - 1]
                            d.value = d.value + 1
                        }
                    }
                    j = m
                }
                if (shift > 0) {
                    d.value = 0
                    while (d.value < itemsCount) {
                        // Lowers each char code by params[2], so 'd' with a shift of 3 becomes
                        // 'a'.
                        j[d.value] = j[d.value] - params[2]
                        d.value++
                    }
                }
                // decode returns nothing, so the caller reads the result from out[0].
                out[0] = String(j)
            }
        }

        /**
         * Supplies this Builder as its own type for OtpGenerator.AbstractBuilder, with asSelf
         * providing the instance.
         */
        public override fun self(): Builder {
            val i = guardState + 7
            guardStep = i % 128
            val builder = asSelf()
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val i1 = guardStep + 11
            guardState = i1 % 128
            if (i1 % 2 != 0) {
                return builder
            }
            throw NullPointerException()
        }

        fun getPosition(): Int {
            var i = guardState
            val i1 = i + 77
            guardStep = i1 % 128
            val result = position
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            i += 15
            guardStep = i % 128
            return result
        }

        /**
         * A period of 1 or more is stored and returns this for chaining, for example
         * setPosition(60) gives 60-second periods. Zero or a negative value throws instead.
         */
        fun setPosition(position: Int): Builder {
            val valid: Int
            if (position >= 1) {
                val i2 = guardState + 49
                guardStep = i2 % 128
                valid = 1
            } else {
                val i2 = guardStep + 61
                guardState = i2 % 128
                valid = 0
            }
            if (valid != 0) {
                this.position = position
                val i2 = guardState + 81
                guardStep = i2 % 128
                return this
            }
            val out = arrayOfNulls<Any>(1)
            decode(false, "", intArrayOf(), out)
            // decode leaves a String in out[0], which becomes the exception message.
            val message = (out[0] as String).intern()
            throw IllegalArgumentException(message)
        }

        /**
         * Every generator built from one builder shares the timestamp captured when the builder
         * was created.
         */
        fun build(): TotpGenerator {
            val generator = TotpGenerator(
                this,
                total
            )
            val i = guardStep + 43
            guardState = i % 128
            return generator
        }

        private fun asSelf(): Builder {
            val i = guardStep
            val i1 = i + 93
            guardState = i1 % 128
            val i3 = i + 53
            guardState = i3 % 128
            return this
        }
    }
}
