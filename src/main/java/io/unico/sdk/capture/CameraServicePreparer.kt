/*
 * Runs component checks through a camera opener against a stored string list, and records each
 * outcome as tracked properties and log entries. getRequest starts runChecks, which asks the
 * opener about three component sources in turn and passes every result to handleResult.
 * handleResult uses describe and keyFor to build tracked values and log keys, and describe gets
 * its middle text from decode, which resolves helper methods by reflection and caches them. The
 * methods step counters kept in the companion object, and four of them throw when a counter sum
 * has the wrong parity, so whether a call throws depends on earlier calls from any instance.
 */
package io.unico.sdk.capture

import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.logger.domain.entities.InfoValue
import java.lang.reflect.Method
import kotlin.NoWhenBranchMatchedException

/**
 * Beyond its three collaborators the class keeps no state of its own; the counters live in the
 * companion and every instance shares them.
 */
class CameraServicePreparer (
    private val cameraOpener: CameraOpener,
    private val listStore: StringListStore,
    private val propertyTracker: PropertyTracker
) : PrepareCameraServiceResponse {

    /**
     * Adds 9 to controlCounter, then runs the checks, and throws only afterwards, so the tracking
     * and logging have already happened when it throws; with the companion's starting values the
     * sum is 9, which is odd, so this test passes on the first call.
     */
    override fun getRequest(): Boolean? {
        val i = controlCounter + 9
        controlState = i % 128
        val result = runChecks()
        // Fails on this counter parity
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Opens META_DATA, ACTIVITY and PROVIDER (keys PRIMARY, SECONDARY, TERTIARY) in that order with the same list, and only the
     * TERTIARY result is returned. A null list skips every open and yields false.
     */
    private fun runChecks(): Boolean? {
        val list: List<String>? = listStore.getList()
        val result: Boolean
        if (list != null) {
            handleResult(
                cameraOpener.open(
                    DetectionRequest(ComponentSource.META_DATA, list)
                )
            )
            handleResult(
                cameraOpener.open(
                    DetectionRequest(ComponentSource.ACTIVITY, list)
                )
            )
            // The META_DATA and ACTIVITY results are dropped, so handleResult's tracking and
            // logging are the only effect of those two opens.
            result = handleResult(
                cameraOpener.open(
                    DetectionRequest(ComponentSource.PROVIDER, list)
                )
            )
        } else {
            // Worked example with starting values after getRequest (controlCounter 0, controlState
            // 9): controlState becomes 115, the step below gives 148 and stores 20, and 148 is
            // even, so a null list returns false without throwing.
            result = false
            val i = controlCounter + 115
            controlState = i % 128
        }
        // Runs on both paths, so its parity test sees whatever the opens and the handleResult
        // calls left in controlState.
        val i = controlState + 33
        controlCounter = i % 128
        // Fails on this counter parity
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * NOT_FOUND is tracked under FAILED and FOUND under MATCHED, and both are logged.
     * Every path that does not throw returns true.
     */
    private fun handleResult(result: DetectionResult): Boolean {
        val i = controlState + 91
        controlCounter = i % 128
        // The status is read before the parity test, but when the test throws nothing is tracked
        // or logged.
        val status: DetectionStatus = result.status()
        // Fails on this counter parity
        if (i % 2 != 0) {
            throw ArithmeticException("divide by zero")
        }
        // Enum constants are compared by identity, and any status other than NOT_FOUND and FOUND
        // tracks and logs nothing but still returns true.
        if (status === DetectionStatus.NOT_FOUND) {
            propertyTracker.track(
                TrackedProperty (
                    TrackingKey.FAILED,
                    describe(result)
                )
            )
            // The log's first argument is null for NOT_FOUND and true for FOUND, and both entries
            // use the source's TrackingKey name as key and describe's text as value.
            CheckLogger.log(
                null,
                InfoValue(
                    keyFor(result.target()).name,
                    describe(result)
                )
            )
        } else if (status === DetectionStatus.FOUND) {
            // A FOUND result sets MATCHED to true and also records the description under its
            // source's key, so META_DATA, ACTIVITY and PROVIDER land under PRIMARY, SECONDARY and
            // TERTIARY.
            propertyTracker.track(
                TrackedProperty(
                    TrackingKey.MATCHED,
                    true
                )
            )
            // keyFor and describe are called again for the log below, and each call steps the
            // counters, so keyFor's parity test can throw after some properties are already
            // tracked.
            propertyTracker.track(
                TrackedProperty(
                    keyFor(result.target()),
                    describe(result)
                )
            )
            CheckLogger.log(
                true,
                InfoValue(
                    keyFor(result.target()).name,
                    describe(result)
                )
            )
            val i1 = controlState + 35
            controlCounter = i1 % 128
        }
        return true
    }

    private fun describe(result: DetectionResult): String {
        // Joins the target's text, the decoded text and the result's detail, in that order; every
        // decode return fills the single slot, so the String cast only sees decode's output.
        val target = result.target().toString()
        val decoded = arrayOfNulls<Any>(1)
        decode(null, "\u0081\u0082\u0081", null, 127 - TextUtils.getCapsMode("", 0, 0), decoded)
        // intern() returns the pooled instance, so repeated calls share one String for the decoded
        // part.
        val description = target + (decoded[0] as String).intern() + result.detail()
        val i = controlCounter + 109
        controlState = i % 128
        return description
    }

    /**
     * Throws when the counter sum is even. META_DATA leaves the when and returns after a counter
     * update; the other two targets return at once.
     */
    private fun keyFor(target: ComponentSource): TrackingKey {
        // Worked example: with controlCounter 0 the sum is 55, which is odd, so nothing is thrown
        // and controlState becomes 55; META_DATA then adds 119, giving 174, stored as 46.
        val i = controlCounter + 55
        controlState = i % 128
        // Fails on this counter parity
        if (i % 2 == 0) {
            throw ArithmeticException("divide by zero")
        }
        when (target) {
            ComponentSource.META_DATA -> {}
            ComponentSource.ACTIVITY-> return TrackingKey.SECONDARY
            ComponentSource.PROVIDER-> return TrackingKey.TERTIARY
            else -> throw NoWhenBranchMatchedException()
        }
        val key = TrackingKey.PRIMARY
        val i1 = controlState + 119
        controlCounter = i1 % 128
        return key
    }

    // Decodes an obfuscated string through reflectively resolved helpers and stores it in result[0].
    private fun decode(charData: String?, byteData: String?, intData: IntArray?, offset: Int, result: Array<Any?>): Unit {
        // bytes stays null when no byte string is given, and the byte branch then fails on
        // bytes!!, so callers taking that branch must pass byteData.
        var bytes: ByteArray? = null
        if (byteData != null) {
            val i1 = decodeCounter + 61
            decodeState = i1 % 128
            bytes = byteData.toByteArray(Charsets.ISO_8859_1)
        }
        val chars: CharArray? = charData?.toCharArray()
        val state = DecoderState()
        // Each table entry goes through the reflectively resolved helper, and the mapped copy
        // replaces table for all lookups below; decodeTable itself is left unchanged.
        var table: CharArray = decodeTable
        val transformed = CharArray(table.size)
        var idx = 0
        while (idx < table.size) {
            val charValue: Char
            try {
                // Resolved methods are cached in ClassResolver.methodCache under fixed integer
                // keys, so resolve and getMethod run only while the entry is missing.
                var method = ClassResolver.methodCache[-343314922]
                if (method == null) {
                    method = (ClassResolver.resolve(
                        265 - TextUtils.indexOf("", ""),
                        105 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    ) as Class<*>).getMethod("l", Int::class.javaPrimitiveType)
                    ClassResolver.methodCache[-343314922] = method
                }
                charValue = (method as Method).invoke(null, table[idx].code) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException;
                // rethrowing the cause gives callers the original exception, or the wrapper itself
                // when it has no cause.
                throw e.cause ?: e
            }
            transformed[idx] = charValue
            idx++
            val i2 = decodeCounter + 61
            decodeState = i2 % 128
        }
        table = transformed
        val key: Int
        try {
            var method = ClassResolver.methodCache[1388305016]
            if (method == null) {
                method = (ClassResolver.resolve(
                    101 - TextUtils.indexOf("", '0', 0, 0),
                    91 - TextUtils.indexOf("", ""),
                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                ) as Class<*>).getMethod("m", Int::class.javaPrimitiveType)
                ClassResolver.methodCache[1388305016] = method
            }
            // decodeKey goes through another cached helper, and the returned key is applied to
            // each character looked up in the loops below.
            key = (method as Method).invoke(null, decodeKey) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Both branch flags are true constants, so the byte branch is the one that runs and
        // returns.
        if (decodeFromBytes) {
            val n = bytes!!.size
            state.length = n
            val cs1 = CharArray(n)
            state.index = 0
            while (state.index < state.length) {
                val i1 = decodeState + 85
                decodeCounter = i1 % 128
                if (i1 % 2 == 0) {
                    // Bytes are read from last to first and shifted by offset to index the mapped
                    // table; Kotlin bytes are signed, so a byte above 0x7F is negative before
                    // offset is added.
                    cs1[state.index] = (table[bytes[state.length - 1 - state.index] + offset].code - key).toChar()
                    try {
                        var method = ClassResolver.methodCache[299869582]
                        if (method == null) {
                            method = (ClassResolver.resolve(
                                265 - View.combineMeasuredStates(0, 0),
                                ExpandableListView.getPackedPositionChild(0L) + 106,
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                            ) as Class<*>).getMethod("k", Any::class.java, Any::class.java)
                            ClassResolver.methodCache[299869582] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // continue skips the rest of the body, and this branch does not change
                    // state.index itself.
                    continue
                }
                cs1[state.index] = (table[bytes[state.length shl state.index].toInt() shl offset].code / key).toChar()
                try {
                    var method = ClassResolver.methodCache[299869582]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ClassResolver.resolve(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 265,
                            105 - View.resolveSizeAndState(0, 0, 0),
                            TextUtils.getOffsetBefore("", 0).toChar()
                        ) as Class<*>).getMethod("k", Any::class.java, Any::class.java)
                        ClassResolver.methodCache[299869582] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Output position i takes input byte length-1-i, so the decoded text reverses the
            // input order.
            result[0] = String(cs1)
            return
        }
        if (decodeFromChars) {
            val n2 = chars!!.size
            state.length = n2
            val cs2 = CharArray(n2)
            state.index = 0
            while (state.index < state.length) {
                // Chars are also read in reverse, but here offset is subtracted from the character
                // code to get the table index.
                cs2[state.index] = (table[chars[state.length - 1 - state.index].code - offset].code - key).toChar()
                try {
                    var method = ClassResolver.methodCache[299869582]
                    if (method == null) {
                        method = (ClassResolver.resolve(
                            264 - MotionEvent.axisFromString(""),
                            TextUtils.indexOf("", '0', 0, 0) + 106,
                            KeyEvent.normalizeMetaState(0).toChar()
                        ) as Class<*>).getMethod("k", Any::class.java, Any::class.java)
                        ClassResolver.methodCache[299869582] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val i1 = decodeCounter + 97
                decodeState = i1 % 128
            }
            result[0] = String(cs2)
            return
        }
        val n3 = intData!!.size
        state.length = n3
        val cs3 = CharArray(n3)
        state.index = 0
        while (state.index < state.length) {
            val i1 = decodeCounter + 49
            decodeState = i1 % 128
            // Works like the char branch, but the loop advances state.index itself instead of
            // calling a helper.
            cs3[state.index] = (table[intData[state.length - 1 - state.index] - offset].code - key).toChar()
            state.index++
        }
        result[0] = String(cs3)
        return
    }

    companion object {
        // Counters shared by the methods above
        private var decodeCounter = 0
        /**
         * decodeState and decodeCounter change only inside decode and feed no parity test outside
         * it.
         */
        private var decodeState = 1
        /**
         * Both control values stay within 0 to 127 because each update stores a non-negative sum
         * mod 128; the largest sum, 127 plus 119, cannot overflow an Int.
         */
        private var controlState = 1
        private var controlCounter = 0
        private val decodeTable = charArrayOf('\u22f1', '\u22e2')
        private const val decodeKey = 1253909201
        private const val decodeFromBytes = true
        private const val decodeFromChars = true
    }
}

/** The loader's name for this preparer. */
typealias CameraPreparer = CameraServicePreparer
