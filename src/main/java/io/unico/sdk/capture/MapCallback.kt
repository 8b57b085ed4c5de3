/*
 * Holds a Gson-mapped record with a date-time, an endpoint string, a success flag, a body and an
 * extra body. Only the body is exposed, through onUserClosedCameraManually. equals and hashCode
 * cover all five fields, so two instances match only when every field matches. toString builds its
 * label text at run time. It calls the companion's decode five times, each writing one String into
 * a one-slot array, and interleaves those strings with the field values. decode resolves helper
 * methods by reflection once, caches them, and rebuilds each string one character at a time from
 * encodedBytes.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class MapCallback {

    /**
     * Filled by Gson from the "body" key; it stays null when the key is absent.
     */
    @SerializedName("body")
    private var body: ValidationResponse.Body? = null

    /**
     * This is the only read access to body; the other four fields have no getter here and are read
     * only by equals, hashCode and toString.
     */
    fun onUserClosedCameraManually(): ValidationResponse.Body? = body

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapCallback) return false

        // Kotlin's != calls equals and treats two nulls as equal, so absent fields on both sides
        // do not break equality.
        if (dateTime != other.dateTime) return false
        if (endPointValidate != other.endPointValidate) return false
        if (success != other.success) return false
        if (body != other.body) return false
        if (extraBody != other.extraBody) return false

        return true
    }

    override fun hashCode(): Int {
        // A null dateTime or body adds 0, matching equals, which accepts nulls.
        var result = dateTime?.hashCode() ?: 0
        // Each step multiplies the running hash by 31 before adding the next field, so the same
        // values placed in different fields give a different hash.
        result = 31 * result + (endPointValidate?.hashCode() ?: 0)
        result = 31 * result + (if (success) 1 else 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (extraBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only the sign of uptimeMillis (-1, 0 or 1) is used; that sign minus 1 becomes the shift
        // argument.
        val uptimeMillis = SystemClock.uptimeMillis()
        // decode returns nothing and writes its String into out[0], so each call gets a fresh
        // one-element array.
        val head = arrayOfNulls<Any>(1)
        decode(
            (ViewConfiguration.getScrollDefaultDelay() shr 16) - 53,
            (ViewConfiguration.getWindowTouchSlop() shr 8) - 1341011126,
            (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 332483004,
            (TextUtils.indexOf("", '0') - 11).toByte(),
            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toShort(),
            head
        )
        // The cast relies on decode filling slot 0, which it does on every path that does not
        // throw; the slot holds an empty string when the computed length is not positive. intern
        // returns the pooled instance of that text.
        val headText = (head[0] as String).intern()

        val beforeEndPointValidate = arrayOfNulls<Any>(1)
        decode(
            -65 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
            -1341011150 - TextUtils.indexOf("", '0', 0),
            (ViewConfiguration.getTapTimeout() shr 16) - 332482974,
            (-46 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte(),
            TextUtils.getOffsetAfter("", 0).toShort(),
            beforeEndPointValidate
        )
        val beforeEndPointValidateText = (beforeEndPointValidate[0] as String).intern()

        // These two results only feed sign tests in the next call's arguments.
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val beforeSuccess = arrayOfNulls<Any>(1)
        decode(
            (ViewConfiguration.getEdgeSlop() shr 16) - 74,
            (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) - 1341011149,
            -332482956 - TextUtils.getOffsetAfter("", 0),
            (-112 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toByte(),
            ExpandableListView.getPackedPositionGroup(0L).toShort(),
            beforeSuccess
        )
        val beforeSuccessText = (beforeSuccess[0] as String).intern()

        // The two CPU-time reads feed separate sign tests, and only the sign of each reaches
        // decode.
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val secondCpuTime = Process.getElapsedCpuTime()
        val beforeBody = arrayOfNulls<Any>(1)
        decode(
            -76 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
            (if (secondCpuTime < 0L) -1 else if (secondCpuTime == 0L) 0 else 1) - 1341011150,
            -349260163 - Color.rgb(0, 0, 0),
            (((Process.getThreadPriority(0) + 20) shr 6) + 103).toByte(),
            (Process.getGidForName("") + 1).toShort(),
            beforeBody
        )
        val beforeBodyText = (beforeBody[0] as String).intern()

        // A null body gives the text "null", as Kotlin's Any?.toString does.
        val bodyText = body.toString()
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val beforeExtraBody = arrayOfNulls<Any>(1)
        decode(
            -71 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
            -1341011149 - Gravity.getAbsoluteGravity(0, 0),
            (KeyEvent.getMaxKeyCode() shr 16) - 332482941,
            (((Process.getThreadPriority(0) + 20) shr 6) - 92).toByte(),
            (Process.myTid() shr 22).toShort(),
            beforeExtraBody
        )
        val beforeExtraBodyText = (beforeExtraBody[0] as String).intern()

        // Each field value follows the decoded label before it, and the closing ")" is a literal.
        return "$headText$dateTime$beforeEndPointValidateText$endPointValidate$beforeSuccessText$success" +
            "$beforeBodyText$bodyText$beforeExtraBodyText$extraBody)"
    }

    @SerializedName("dateTime")
    private var dateTime: String? = null

    @SerializedName("endPointValidate")
    private var endPointValidate: String? = null

    @SerializedName("extraBody")
    private var extraBody: String? = null

    /**
     * Gson leaves this false when the "success" key is missing.
     */
    @SerializedName("success")
    private var success: Boolean = false

    companion object {

        /**
         * Every use converts a value with toLong, masks it with this key, and then truncates to
         * Int, Byte or Short, so only the key bits that survive each truncation affect the result.
         */
        private val XOR_KEY: Long = 0xa1d820f88c464c89uL.toLong()

        /**
         * decode walks this table backwards, one byte per output character after the first.
         */
        private val encodedBytes = byteArrayOf(
            0xa5.toByte(), 0x85.toByte(), 0x79.toByte(), 0x68.toByte(), 0x92.toByte(), 0x8c.toByte(),
            0x6e.toByte(), 0x80.toByte(), 0x41.toByte(), 0xbe.toByte(), 0x8f.toByte(), 0x78.toByte(),
            0x82.toByte(), 0x82.toByte(), 0x80.toByte(), 0x73.toByte(), 0x6e.toByte(), 0x99.toByte(), 0x82.toByte(),
            0x7b.toByte(), 0x88.toByte(), 0x6e.toByte(), 0x92.toByte(), 0x80.toByte(), 0x73.toByte(),
            0x83.toByte(), 0x7e.toByte(), 0x85.toByte(), 0x82.toByte(), 0x51.toByte(),
            0x83.toByte(), 0xaa.toByte(), 0x48.toByte(), 0xa6.toByte(), 0xa0.toByte(), 0xa6.toByte(),
            0x50.toByte(), 0x50.toByte(), 0xb9.toByte(), 0x5d.toByte(), 0x5e.toByte(), 0xa1.toByte(),
            0x44.toByte(), 0xb7.toByte(), 0xad.toByte(), 0x52.toByte(), 0x1e.toByte(), 0xaf.toByte(),
            0xd3.toByte(), 0x19.toByte(), 0x17.toByte(), 0x1b.toByte(), 0x19.toByte(), 0xf7.toByte(),
            0x1b.toByte(), 0x4a.toByte(), 0xed.toByte(), 0x2a.toByte(), 0xfb.toByte(), 0x1b.toByte(),
            0xe3.toByte(), 0xac.toByte(), 0x1a.toByte(), 0xe9.toByte(), 0x38.toByte(), 0xd8.toByte(),
            0x00.toByte(), 0xcc.toByte(), 0xc2.toByte(), 0xd3.toByte(), 0xd1.toByte(), 0x3e.toByte(),
            0x68.toByte(), 0xd9.toByte(), 0x89.toByte(), 0x89.toByte(), 0x89.toByte(), 0x89.toByte(),
            0x89.toByte()
        )

        private var shortTable: ShortArray? = null
        /**
         * keyA and keyB are passed to the reflective helpers, and valuesKey, masked with XOR_KEY,
         * shifts table positions derived from offset.
         */
        private var keyA = -1941549859
        private var keyB = -1012369296
        private var valuesKey = -12209407 - 1605283276

        // Rebuilds an encoded string from the tables and writes it to out[0]
        private fun decode(lengthKey: Int, seedKey: Int, offset: Int, mask: Byte, shift: Short, out: Array<Any?>) {
            // state carries the walking index, the loop counter, and the current and previous
            // characters between steps.
            val state = findViewById()
            val builder = StringBuilder()
            var length = try {
                // The helper Method is looked up in insertLogoUnico under a fixed int key. On a
                // miss, it is resolved from the class that AcessoBioListener returns and stored,
                // so later calls skip the reflective lookup.
                var method = onSystemClosedCameraTimeoutSession.insertLogoUnico.get(-511700685)
                if (method == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val classIndex = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 102
                    val classLength = 90 - TextUtils.indexOf("", '0', 0, 0)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                        classIndex,
                        classLength,
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                    ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-511700685, method)
                }
                (method as Method).invoke(null, lengthKey, keyA) as Int
            } catch (e: Throwable) {
                // Reflection wraps the helper's own exception, so rethrowing the cause surfaces
                // the original error; the Throwable itself is rethrown when there is no cause.
                throw e.cause ?: e
            }

            // A length of -1 means the length is read from the tables
            val lengthFromTable = length == -1
            if (lengthFromTable) {
                var bytes: ByteArray? = encodedBytes
                if (bytes != null) {
                    val mapped = ByteArray(bytes.size)
                    // Each byte passes through the one-argument helper "y", and the results go
                    // into a new array of the same size.
                    for (index in bytes.indices) {
                        mapped[index] = try {
                            var method = onSystemClosedCameraTimeoutSession.insertLogoUnico.get(-342927639)
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 265,
                                    TextUtils.indexOf("", '0', 0) + 106,
                                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-342927639, method)
                            }
                            (method as Method).invoke(null, bytes[index].toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = mapped
                }
                length = if (bytes != null) {
                    // index comes from helper "s" applied to offset and valuesKey. The masked byte
                    // there, plus the masked keyA, is wrapped to a signed byte, so this path
                    // yields a length between -128 and 127.
                    val index = try {
                        var method = onSystemClosedCameraTimeoutSession.insertLogoUnico.get(-511700685)
                        if (method == null) {
                            method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                View.combineMeasuredStates(0, 0) + 102,
                                90 - TextUtils.lastIndexOf("", '0', 0, 0),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                            ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-511700685, method)
                        }
                        (method as Method).invoke(null, offset, valuesKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((encodedBytes[index].toLong() xor XOR_KEY).toInt().toByte() +
                        (keyA.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    ((shortTable!![offset + (valuesKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (keyA.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }

            // A zero or negative length skips all the work, so out[0] ends up as an empty string.
            if (length > 0) {
                // The start index is the last position of the run: offset + length - 2, plus the
                // masked valuesKey, plus one more on the table-length path. For offset 10, length
                // 4, masked value d and no table length, the start is 12 + d, and the loop reads
                // 12 + d, 11 + d and then 10 + d.
                state.onSystemChangedTypeCameraTimeoutFaceInference =
                    offset + length - 2 + (valuesKey.toLong() xor XOR_KEY).toInt() + (if (lengthFromTable) 1 else 0)
                // Helper "v" receives state, seedKey, keyB and builder. Its result is cast to
                // StringBuilder and gets state's current character appended.
                val seeded = try {
                    var method = onSystemClosedCameraTimeoutSession.insertLogoUnico.get(-1271776517)
                    if (method == null) {
                        val classIndex = 551 - View.combineMeasuredStates(0, 0)
                        val classLength = (Process.myPid() shr 22) + 61
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                            classIndex,
                            classLength,
                            (1 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod(
                            "v",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-1271776517, method)
                    }
                    (method as Method).invoke(null, state, seedKey, keyB, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (seeded as StringBuilder).append(state.onSystemClosedCameraTimeoutSession)
                // The first character becomes the base that the loop's first step adds to.
                state.AcessoBioListener = state.onSystemClosedCameraTimeoutSession

                var bytes: ByteArray? = encodedBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (index in bytes.indices) {
                        decoded[index] = (bytes[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes = bytes != null
                // The counter starts at 1 because the first character comes from the seeding step,
                // so the loop adds length - 1 more characters.
                state.onUserClosedCameraManually = 1
                while (state.onUserClosedCameraManually < length) {
                    if (useBytes) {
                        // Each value is read at the walking index, which then moves one position
                        // left.
                        val value = (encodedBytes[state.onSystemChangedTypeCameraTimeoutFaceInference--].toLong() xor XOR_KEY)
                            .toInt().toByte()
                        // Each new character is the previous character's code plus ((value +
                        // shift) wrapped to a byte) xor mask. For a previous 'a' (97), a wrapped
                        // sum of 5 and a mask of 1, the step is 5 xor 1 = 4, so the new character
                        // is 'e' (101). A sum of 130 wraps to -126, so steps can be negative.
                        state.onSystemClosedCameraTimeoutSession =
                            (state.AcessoBioListener.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.onSystemChangedTypeCameraTimeoutFaceInference--].toLong() xor XOR_KEY)
                            .toInt().toShort()
                        state.onSystemClosedCameraTimeoutSession =
                            (state.AcessoBioListener.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.onSystemClosedCameraTimeoutSession)
                    // The new character becomes the base for the next step, so a wrong value
                    // shifts every later character.
                    state.AcessoBioListener = state.onSystemClosedCameraTimeoutSession
                    state.onUserClosedCameraManually++
                }
            }
            out[0] = builder.toString()
        }
    }
}
