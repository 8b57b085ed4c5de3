/*
 * Wraps three recorded lists of sensor values as a capture step, handing them out as the
 * gyroscope, orientation and device-data lists. The accessors, equals, hashCode and toString
 * update two counters that live in the companion, so every instance shares them. The parity of
 * each updated sum decides whether a call returns normally or throws, and which formula hashCode
 * uses. toString builds its text from three label strings that decode assembles at runtime. decode
 * runs each stored character through helper methods that it resolves by reflection and caches.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.logger.domain.entities.SensorValue
import java.lang.reflect.Method

/**
 * Holds the three lists as given. equals and hashCode compare and combine them in primary,
 * secondary, tertiary order.
 */
class SensorValueGroup(
    private val primaryList: List<SensorValue>,
    private val secondaryList: List<SensorValue>,
    private val tertiaryList: List<SensorValue>
) : CaptureStep {

    // As a capture's step, the three recorded axes stand in the log's three behaviour lists.
    override fun gyroscopeBehavior(): List<SensorValue> = primary()
    override fun orientationBehavior(): List<SensorValue> = secondary()
    override fun deviceData(): List<SensorValue> = tertiary()

    /**
     * This reads lastCounter, not counter. From the starting values (counter 1, lastCounter 0),
     * counter becomes 73 and then 45. Since 45 is odd, the list is returned.
     */
    fun primary(): List<SensorValue> {
        val current: Int = lastCounter
        counter = (current + 73) % 128
        val list: List<SensorValue> = this.primaryList
        val i1: Int = current + 45
        counter = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * Continuing from counter 45, i is 80, so lastCounter becomes 80. Because 80 is even, the list
     * is returned, while an odd sum takes the throwing branch.
     */
    fun secondary(): List<SensorValue> {
        val i: Int = counter + 35
        lastCounter = i % 128
        val list: List<SensorValue> = this.secondaryList
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return list
    }

    /**
     * Both sums read lastCounter, which this method never changes. With lastCounter at 80 they are
     * 159 and 107, both odd, so counter ends at 107 and the list is returned.
     */
    fun tertiary(): List<SensorValue> {
        val i: Int = lastCounter + 79
        counter = i % 128
        val list: List<SensorValue> = this.tertiaryList
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        val i1: Int = lastCounter + 27
        counter = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    /**
     * The lists are compared with ==, which means element-wise equals. Only mismatches in the
     * second or third list update a counter.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is SensorValueGroup) {
            return false
        }
        if (this.primaryList != obj.primaryList) {
            return false
        }
        if (this.secondaryList != obj.secondaryList) {
            val i: Int = counter + 9
            lastCounter = i % 128
            return false
        }
        if (this.tertiaryList != obj.tertiaryList) {
            val i: Int = lastCounter + 3
            counter = i % 128
            if (i % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return false
        }
        return true
    }

    /**
     * From lastCounter 0 the sum is 67, which is odd, so the usual 31-multiplier combination at
     * the end is used. An even sum switches to the shift, multiply, divide and unsigned-shift
     * formula.
     */
    override fun hashCode(): Int {
        val i: Int = lastCounter + 67
        counter = i % 128
        if (i % 2 == 0) {
            return (((this.primaryList.hashCode() shl 45) * this.secondaryList.hashCode()) / 33) ushr this.tertiaryList.hashCode()
        }
        return ((this.primaryList.hashCode() * 31) + this.secondaryList.hashCode()) * 31 + this.tertiaryList.hashCode()
    }

    /**
     * Produces label, list, label, list, label, list and a closing parenthesis. Each label comes
     * from decode, with arguments computed from platform calls at runtime.
     */
    override fun toString(): String {
        val packedPositionForGroup: Long = ExpandableListView.getPackedPositionForGroup(0)
        val obj: Array<Any?> = arrayOfNulls(1)
        decode(
            Color.argb(0, 0, 0, 0),
            20 - KeyEvent.keyCodeFromString(""),
            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
            obj
        )
        // decode puts its String in slot 0 of the one-element array. intern then returns the
        // canonical instance of that text.
        val result: String = (obj[0] as String).intern()
        val str: String = this.primaryList.toString()
        val obj2: Array<Any?> = arrayOfNulls(1)
        decode(
            68 - AndroidCharacter.getMirror('0').code,
            (ViewConfiguration.getTouchSlop() shr 8) + 4,
            (TextUtils.lastIndexOf("", '0') + 37892).toChar(),
            obj2
        )
        val result2: String = (obj2[0] as String).intern()
        val str2: String = this.secondaryList.toString()
        val obj3: Array<Any?> = arrayOfNulls(1)
        decode(
            KeyEvent.getDeadChar(0, 0) + 24,
            4 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
            (Process.getGidForName("") + 1).toChar(),
            obj3
        )
        val result3: String = (obj3[0] as String).intern()
        val str3: String = this.tertiaryList.toString()
        val sb = StringBuilder()
        sb.append(result)
        sb.append(str)
        sb.append(result2)
        sb.append(str2)
        sb.append(result3)
        sb.append(str3)
        sb.append(')')
        val text: String = sb.toString()
        // This counter update runs only after the text is complete, so an odd sum throws instead
        // of returning the built string.
        val i2: Int = counter + 93
        lastCounter = i2 % 128
        if (i2 % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }

    companion object {
        // Rolling counters that steer the control flow of the members above
        private var stepIndex = 0
        private var stepSeed = 1
        /**
         * These counters belong to the companion, so calls on one instance shift the branches that
         * another instance will take.
         */
        private var counter = 1
        private var lastCounter = 0
        /**
         * Holds the source characters. decode reads from index offset onward, one character per
         * cursor position.
         */
        private var chars: CharArray = charArrayOf()
        /**
         * Passed unchanged as the third long to the per-character transform in decode.
         */
        private var seed = 4173436628517113172L

        // Decodes [length] characters of [chars] from [offset] through reflected helpers into result[0]
        private fun decode(offset: Int, length: Int, key: Char, result: Array<Any?>) {
            // The cursor goes to the reflected two-argument helper, and nothing shown here
            // increments its position. Both loops therefore end only when that call moves it
            // forward.
            val cursor = DecodeCursor()
            val decodedValues = LongArray(length)
            cursor.position = 0
            while (true) {
                // Phase two starts once every position has been transformed. With length 0, both
                // loops are skipped and result[0] becomes an empty string.
                if (cursor.position >= length) {
                    val cArr = CharArray(length)
                    cursor.position = 0
                    val i2: Int = stepSeed + 11
                    stepIndex = i2 % 128
                    while (cursor.position < length) {
                        // toInt().toChar() keeps only the low 16 bits of each decoded long.
                        cArr[cursor.position] = decodedValues[cursor.position].toInt().toChar()
                        try {
                            val args: Array<Any?> = arrayOf(cursor, cursor)
                            // Each method is resolved once and cached under a fixed key. This key
                            // is shared with the advancing call in phase one, so whichever path
                            // resolves it first fills the entry for both.
                            var method: Any? = ReflectionCache.methods[-123777140]
                            if (method == null) {
                                val pointLength: Float = PointF.length(0.0f, 0.0f)
                                method = (ReflectionCache.resolveClass(
                                    265 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                                    105 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    ExpandableListView.getPackedPositionGroup(0L).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.methods.put(-123777140, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (unused: Throwable) {
                            // Reflection wraps an exception thrown by the target in its cause.
                            // Rethrowing the cause lets callers see the helper's own exception,
                            // and anything without a cause is rethrown unchanged.
                            val cause: Throwable? = unused.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw unused
                        }
                    }
                    result[0] = String(cArr)
                    return
                }
                val i2: Int = stepSeed + 15
                stepIndex = i2 % 128
                // index is taken before the helper calls, so the result lands in the slot that was
                // read even though the cursor moves afterwards.
                val index: Int = cursor.position
                val encoded: Char = chars[offset + cursor.position]
                val j2: Long
                try {
                    val args: Array<Any?> = arrayOf(encoded.code)
                    var method: Any? = ReflectionCache.methods[-343523459]
                    if (method == null) {
                        val elapsedCpuTime: Long = Process.getElapsedCpuTime()
                        method = (ReflectionCache.resolveClass(
                            265 - (ViewConfiguration.getLongPressTimeout() shr 16),
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 104,
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methods.put(-343523459, method)
                    }
                    // The first helper takes the character's code as an int and returns a long.
                    j2 = (method as Method).invoke(null, *args) as Long
                } catch (unused: Throwable) {
                    val cause: Throwable? = unused.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw unused
                }
                // The second helper combines that long with the position, the seed and the key's
                // code.
                val j3: Long = cursor.position.toLong()
                val j4: Long = seed
                val j5: Long
                try {
                    val args: Array<Any?> = arrayOf(j2, j3, j4, key.code)
                    var method: Any? = ReflectionCache.methods[-1299655986]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 551,
                            TextUtils.indexOf("", "", 0, 0) + 61,
                            View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods.put(-1299655986, method)
                    }
                    j5 = (method as Method).invoke(null, *args) as Long
                } catch (unused: Throwable) {
                    val cause: Throwable? = unused.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw unused
                }
                // decodedValues keeps the full long for each position until phase two narrows it
                // to a character.
                decodedValues[index] = j5
                try {
                    val args: Array<Any?> = arrayOf(cursor, cursor)
                    var method: Any? = ReflectionCache.methods[-123777140]
                    if (method == null) {
                        val maxVolume: Float = AudioTrack.getMaxVolume()
                        method = (ReflectionCache.resolveClass(
                            TextUtils.getTrimmedLength("") + 265,
                            106 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-123777140, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (unused: Throwable) {
                    val cause: Throwable? = unused.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw unused
                }
            }
        }
    }
}
