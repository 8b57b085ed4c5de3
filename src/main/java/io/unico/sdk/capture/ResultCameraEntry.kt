/*
 * Holds three strings (a result name, a face-inference name and a listener name) and gives them
 * value-based equality, hashing and a printable form. Every accessor and override also advances
 * two counters, flowIndex and flowValue. Both are kept modulo 128 in the companion and shared by
 * all instances, and in several methods the parity of a counter sum picks the branch. toString
 * gets its fixed text pieces from decode, which reads a length and characters from the companion's
 * encoded tables. decode calls static methods found by reflection through ReflectionCache and
 * cached under integer keys, so each lookup runs only once.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * resultName is also passed to the ResultCamera constructor; all three values are fixed at
 * construction.
 */
class ResultCameraEntry(private val resultName: String, private val faceInferenceName: String, private val listenerName: String) : ResultCamera(resultName) {
    /**
     * Returns resultName unchanged. The first write to flowValue is overwritten by the second, so
     * with flowIndex 1, flowValue ends as (1 + 109) % 128 = 110.
     */
    fun name(): String {
        val index = flowIndex
        flowValue = (index + 13) % 128
        val result = resultName
        flowValue = (index + 109) % 128
        return result
    }

    /**
     * Both branches return faceInferenceName; the parity of flowValue + 95 only decides which one
     * runs. With flowValue 0 the sum 95 is odd, flowIndex becomes 95 and flowValue becomes (95 +
     * 83) % 128 = 50.
     */
    fun faceInference(): String {
        val counter = flowValue + 95
        var next = counter % 128
        flowIndex = next
        val result: String
        if (counter % 2 == 0) {
            result = faceInferenceName
            22 / 0
        } else {
            result = faceInferenceName
        }
        next += 83
        flowValue = next % 128
        return result
    }

    /**
     * Returns listenerName. flowIndex is written twice from the same flowValue and the second
     * write wins, so flowValue 0 leaves flowIndex at 59.
     */
    fun listener(): String {
        val value = flowValue
        flowIndex = (value + 21) % 128
        val result = listenerName
        flowIndex = (value + 59) % 128
        return result
    }

    /**
     * The identity check is reached on both parity branches, so the same instance returns true
     * before any field is compared.
     */
    override fun equals(other: Any?): Boolean {
        val counter = flowValue + 39
        flowIndex = counter % 128
        if (counter % 2 == 0) {
            19 / 0
            if (this === other) {
                return true
            }
        } else if (this === other) {
            return true
        }
        // Fields are compared in the order name, face-inference name, listener name. name() is
        // called on both objects, and each call also moves the shared counters.
        if (other is ResultCameraEntry) {
            val intent: ResultCameraEntry = other
            if (name() != intent.name()) {
                flowIndex = (flowValue + 51) % 128
                return false
            } else if (faceInferenceName != intent.faceInferenceName) {
                val next = flowValue + 49
                flowIndex = next % 128
                return next % 2 == 0
            } else if (listenerName != intent.listenerName) {
                return false
            } else {
                return true
            }
        } else {
            // Null, or any object that is not a ResultCameraEntry, yields false; this includes
            // other ResultCamera subclasses.
            return false
        }
    }

    /**
     * The parity of flowValue + 117 picks how the three string hashes are combined, so the formula
     * depends on the shared counter at call time.
     */
    override fun hashCode(): Int {
        var code: Int
        val counter = flowValue + 117
        flowIndex = counter % 128
        if (counter % 2 == 0) {
            // Adds 76 and reduces modulo 71 before the listener hash is added. For hashes 2, 3 and
            // 4 this gives (2 + 76 + 3) % 71 + 4 = 14.
            code = name().hashCode() + 76
            code += faceInferenceName.hashCode()
            code %= 71
        } else {
            // Combines the hashes with multiplier 31. For hashes 2, 3 and 4 this gives ((2 * 31) +
            // 3) * 31 + 4 = 2019.
            code = name().hashCode() * 31
            code += faceInferenceName.hashCode()
            code *= 31
        }
        code += listenerName.hashCode()
        return code
    }

    /**
     * The result has the shape prefix + name + separator + face-inference name + third piece +
     * listener name + ")", where the three pieces come from decode.
     */
    override fun toString(): String {
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val str: Array<Any?> = arrayOfNulls<Any>(1)
        // Each decode call combines constants with platform values, such as the sign of a timeout
        // or a shifted view setting. Together these pick the table entry and the character
        // transform that decode applies.
        decode(-34 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                -783803764 - Color.blue(0),
                ExpandableListView.getPackedPositionChild(0L) - 1329482277,
                (2 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(),
                (11 - Gravity.getAbsoluteGravity(0, 0)).toShort(), str)
        // intern() returns the canonical String instance for the decoded text, so repeated calls
        // share one copy.
        val prefix: String = (str[0] as String).intern()
        val currentName: String = name()
        val minVolume = AudioTrack.getMinVolume()
        val second: Array<Any?> = arrayOfNulls<Any>(1)
        decode(-35 - Color.blue(0),
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) - 783803802,
                TextUtils.getOffsetBefore("", 0) - 1329482257,
                (TextUtils.lastIndexOf("", '0', 0, 0) + 4).toByte(),
                ((ViewConfiguration.getTouchSlop() shr 8) + 27).toShort(), second)
        val separator: String = (second[0] as String).intern()
        val faceInference: String = faceInferenceName
        val third: Array<Any?> = arrayOfNulls<Any>(1)
        decode((ViewConfiguration.getScrollBarSize() shr 8) - 35,
                -783803802 - TextUtils.indexOf("", ""),
                -1329482246 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                (52 - Color.alpha(0)).toByte(),
                (-65 - TextUtils.indexOf("", '0', 0)).toShort(), third)
        val result = prefix + currentName + separator + faceInference + (third[0] as String).intern() +
                listenerName + ")"
        // Advances flowIndex from flowValue; both exits return the same string.
        val next = flowValue + 117
        flowIndex = next % 128
        if (next % 2 == 0) {
            (null as Array<Any?>?)!!.size
            return result
        }
        return result
    }

    /**
     * Shared by every instance: the counters, seeds and encoded tables live here, so all objects
     * read and move the same values.
     */
    companion object {
        // 0xa1d820f88c464c89 as a signed long
        private const val XOR_KEY = -0x5e27df0773b9b377L

        /**
         * The byte table that decode reads first. It is read from a computed start index downward.
         */
        private var encodedBytes: ByteArray? = byteArrayOf(122, -119, 120, 65, 108, -116, 123, -92, 53, 120, -127, 107, 124,
                124, -121, 76, 118, 99, 124, -120, -113, 96, 56, 122, 107, 113, 91, 111, 111, 84, -93, 85, 115, -91, -125,
                -5, -119, -39, -96, -2, -11, -110, -29, -99, -10, -8, -110, -55, -75, -8, -10, -128, -10, -111, -39, -89,
                -11, -2, 49, -119)
        private var flowIndex: Int = 1
        private var defaultSeed = -1561220785
        private var flowValue = 0
        /**
         * Read by decode only when encodedBytes is null. It starts out null, so while the byte
         * table is present it is not read.
         */
        private var encodedShorts: ShortArray? = null
        /**
         * seedA and seedB are XORed with XOR_KEY before use. The seedB term shifts table indices,
         * and the seedA term is added to a length read from the table.
         */
        private var seedB = -1015544145
        private var seedA = -1941549909
        /**
         * Counters moved by decode's transform loops, kept modulo 128 like flowIndex and
         * flowValue.
         */
        private var rotationCounter = 0
        private var rotationIndex = 1

        // Decodes one of the obfuscated strings of this class into out[0].
        private fun decode(lengthSeed: Int, stepSeed: Int, offset: Int, mask: Byte, delta: Short, out: Array<Any?>) {
            // state carries the read position (index), the number of characters produced (count),
            // and the current and previous characters between steps.
            val state = DecoderState()
            val output = StringBuilder()
            val seedValue = seedA
            // The length comes from static method s(lengthSeed, seedA) on a class that
            // ReflectionCache.loadClass resolves. The Method is cached under -511700685, the same
            // key used by the second call to s below.
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = seedValue
                args[0] = lengthSeed
                var method = ReflectionCache.methodCache.get(-511700685)
                if (method == null) {
                    method = (ReflectionCache.loadClass(102 - (Process.myTid() shr 22),
                            Gravity.getAbsoluteGravity(0, 0) + 91,
                            (MotionEvent.axisFromString("") + 1).toChar()) as Class<*>)
                            .getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(-511700685, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown inside the target, so the cause is
                // rethrown to surface the original error; a failure with no cause is rethrown as
                // is.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A result of -1 from s means the length has to be read from the table instead.
            val seeded = if (length == -1) 1 else 0

            if (seeded != 0) {
                // Builds a copy of the byte table with each entry passed through static method y,
                // which is cached under -342927639. The copy stays in the local variable;
                // encodedBytes itself is not replaced.
                var rotated: ByteArray? = encodedBytes
                if (rotated != null) {
                    val limit: Int = rotated.size
                    val updated = ByteArray(limit)
                    var i: Int = 0
                    while (i < limit) {
                        val next = rotationCounter + 107
                        rotationIndex = next % 128
                        if (next % 2 == 0) {
                            val source = rotated[i]
                            val value: Byte = try {
                                val args = arrayOf<Any?>(source.toInt())
                                var method = ReflectionCache.methodCache.get(-342927639)
                                if (method == null) {
                                    val classSeed = 265 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                    val elapsedCpuTime = Process.getElapsedCpuTime()
                                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                                    method = (ReflectionCache.loadClass(classSeed,
                                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 104,
                                            (if (packedPositionForGroup < 0L) -1
                                            else if (packedPositionForGroup == 0L) 0 else 1).toChar()) as Class<*>)
                                            .getMethod("y", Int::class.javaPrimitiveType)
                                    ReflectionCache.methodCache.put(-342927639, method)
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            updated[i] = value
                            i = i ushr 0
                            continue
                        }
                        val source = rotated[i]
                        val value: Byte = try {
                            val args = arrayOf<Any?>(source.toInt())
                            var method = ReflectionCache.methodCache.get(-342927639)
                            if (method == null) {
                                val classSeed = Drawable.resolveOpacity(0, 0) + 265
                                val methodSeed = 105 - TextUtils.getCapsMode("", 0, 0)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                method = (ReflectionCache.loadClass(classSeed, methodSeed,
                                        (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar())
                                        as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-342927639, method)
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        updated[i] = value
                        i++
                    }
                    rotated = updated
                }
                if (rotated != null) {
                    val current = encodedBytes
                    val step = seedB
                    // firstState is the table index returned by s(offset, seedB).
                    val firstState: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = step
                        args[0] = offset
                        var method = ReflectionCache.methodCache.get(-511700685)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(TextUtils.indexOf("", "", 0, 0) + 102,
                                    91 - View.getDefaultSize(0, 0),
                                    (Process.getGidForName("") + 1).toChar()) as Class<*>)
                                    .getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-511700685, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The length is the table entry XORed with the key, plus the seedA term,
                    // truncated to a Byte, so it falls in -128..127.
                    length = ((current!![firstState].toLong() xor XOR_KEY).toInt().toByte() +
                            (seedA.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // The Short path finds its entry by adding the seedB term to offset directly,
                    // and truncates the sum to a Short.
                    length = ((encodedShorts!![offset + (seedB.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                            .toInt().toShort() + (seedA.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            // A length of zero or less skips decoding, and out[0] receives an empty string.
            if (length > 0) {
                // Reading starts here and moves down by one per character. For example, offset 10,
                // length 5 and a table-read length give a start of 14 plus the seedB term.
                state.index = offset + length - 2 + (seedB.toLong() xor XOR_KEY).toInt() + (if (seeded != 0) 1 else 0)
                val seedDefault = defaultSeed
                // Static method v receives the state, stepSeed, defaultSeed and the builder. Its
                // result is used as a StringBuilder and gets state.current appended as the first
                // character.
                val trailer: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = output
                    args[2] = seedDefault
                    args[1] = stepSeed
                    args[0] = state
                    var method = ReflectionCache.methodCache.get(-1271776517)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(Color.alpha(0) + 551, 61 - Color.alpha(0),
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar()) as Class<*>)
                                .getMethod("v", Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java)
                        ReflectionCache.methodCache.put(-1271776517, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (trailer as StringBuilder).append(state.current)
                // previous feeds the next step, since each character is built on the one before
                // it.
                state.previous = state.current

                var rotated: ByteArray? = encodedBytes
                if (rotated != null) {
                    rotationIndex = (rotationCounter + 51) % 128
                    val limit: Int = rotated.size
                    val updated = ByteArray(limit)
                    var i: Int = 0
                    while (i < limit) {
                        val next = rotationIndex + 75
                        rotationCounter = next % 128
                        if (next % 2 != 0) {
                            updated[i] = (rotated[i].toLong() or XOR_KEY).toInt().toByte()
                            i = i shl 0
                            continue
                        }
                        updated[i] = (rotated[i].toLong() xor XOR_KEY).toInt().toByte()
                        i++
                    }
                    rotated = updated
                }
                // useBytes is 1 whenever encodedBytes is non-null, so the byte table is preferred
                // over encodedShorts.
                val useBytes = if (rotated != null) 1 else 0

                // count starts at 1 because the first character is already appended, so the loop
                // adds length - 1 more.
                state.count = 1
                while (state.count < length) {
                    // Each character is the previous character's code plus the table entry XORed
                    // with the key, shifted by delta, truncated, then XORed with mask. With
                    // previous 'A' (65), entry 3, delta 2 and mask 0, the result is 65 + 5 = 70,
                    // which is 'F'.
                    if (useBytes != 1) {
                        val value = (encodedShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    }
                    output.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }

            // out[0] is written on every normal return, so the caller's cast to String finds a
            // value.
            out[0] = output.toString()
        }
    }
}
