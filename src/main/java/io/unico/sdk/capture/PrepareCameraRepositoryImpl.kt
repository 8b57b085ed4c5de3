/*
 * Opens a camera and validates a token against a remote service, and it also supplies the runtime
 * strings that the request needs. prepareCamera hands off to camera.open(). validateToken
 * configures the shared RequestBuilder once per call, taking path, method and header names from
 * two private decoders, and reduces the response to a Boolean. The decoders read companion state
 * that the init block sets up through initKeys before the first decode. They resolve helper
 * methods through RuntimeClassLoader and cache each Method in its methodCache under an integer
 * key, so the class lookup happens only on a cache miss.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * validateToken reconfigures the same client instance on every call, so concurrent calls share one
 * builder.
 */
internal class PrepareCameraRepositoryImpl(private val client: RequestBuilder, private val camera: UnicoCheckCameraOpener.Camera):
    PrepareCameraRepository {
    /**
     * Both branches of the parity check call camera.open(), so the result is whatever open
     * returns, null included; the trackA updates do not affect it.
     */
    override suspend fun prepareCamera(): CameraEvent? {
        val counter = trackB + 75
        trackA = counter % 128
        val accepted = if (counter % 2 == 0) camera.open() else camera.open()
        trackA = (trackB + 7) % 128
        return accepted
    }

    /**
     * Returns true only when execute completes, the result is a non-null ValidationResponse and
     * isValid() holds. Any Exception yields false, including the NullPointerException from !! on a
     * null response. Errors that are not Exceptions still propagate.
     */
    override suspend fun validateToken(
        token: String,
        path: String,
    ): Boolean =
        try {
            // The shifted system values are zero for any value below 65536, so getEdgeSlop() shr
            // 16 + 47 gives 47. TextUtils.indexOf("", '0') returns -1, so the third header name
            // uses key 62170 - (-1) = 62171. The path argument is passed only to setTag, not to
            // setPath.
            val authData: ValidationResponse? = client.setPath(
                intArrayOf().decodeBlocks((ViewConfiguration.getEdgeSlop() shr 16) + 47)
            )
                .setMethod("".decodeChars(
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 727))
                .setHeaders(mutableMapOf(
                    intArrayOf().decodeBlocks(12 - (ViewConfiguration.getScrollBarSize() shr 8)) to intArrayOf().decodeBlocks((ViewConfiguration.getTapTimeout() shr 16) + 16),
                    "".decodeChars(2438 - android.os.SystemClock.uptimeMillis().sign) to token,
                    "".decodeChars(62170 - TextUtils.indexOf("", '0')) to isClean().toString()
                ))
                .setTag(path)
                .execute(ValidationResponse::class.java) as ValidationResponse?

            authData!!.isValid()
        }
        catch (e: Exception) {
            false
        }

    /**
     * This state is shared by every instance and every decoder call, and nothing synchronizes
     * access to it.
     */
    companion object {
        private var blockIndex: Int = 0
        private var blockCounter: Int = 1
        private var trackA: Int = 0
        private var trackB: Int = 0
        /**
         * decodeChars XORs every decoded Long with keyMask combined with a fixed constant, so
         * changing keyMask changes every string that decodeChars produces.
         */
        private var keyMask: Long = 0
        /**
         * decodeBlocks builds its round key from seed, and it needs at least 18 entries after
         * mapping because the rounds read key[0] through key[17].
         */
        private var seed: IntArray = intArrayOf()
        private fun initKeys() {
            seed = intArrayOf()
            keyMask = -4279550602532532774
        }

        @Deprecated(message = "")
        private var decodedValue: String = ""

        @Deprecated(message = "")
        private var decodedStartDefault: String = ""

        @Deprecated(message = "")
        private var decodedPermissionsResult: String = ""

        @Deprecated(message = "")
        private var decodedAskPermission: String = ""

        @Deprecated(message = "")
        private var decodedTimeoutInference: String = ""

        @Deprecated(message = "")
        private var decodedClosedManually: String = ""

        /**
         * Runs once on first use of the companion. initKeys has to come before the decode calls
         * below, because decodeChars reads keyMask and decodeBlocks reads seed.
         */
        init {
            trackB = 1
            initKeys()
            decodedValue = "".decodeChars(2438 - android.os.SystemClock.elapsedRealtime().sign)
            decodedStartDefault =
                "".decodeChars(62170 + ViewConfiguration.getZoomControlsTimeout().sign)
            decodedPermissionsResult =
                intArrayOf().decodeBlocks(15 + android.os.SystemClock.elapsedRealtime().sign)
            decodedAskPermission =
                intArrayOf().decodeBlocks(12 + (android.os.Process.myTid() shr 22))
            decodedTimeoutInference =
                "".decodeChars(726 + (android.os.SystemClock.currentThreadTimeMillis() + 1).sign)
            decodedClosedManually =
                intArrayOf().decodeBlocks(47 + android.text.TextUtils.getCapsMode("", 0, 0))
            val counter = trackA + 113
            trackB = counter % 128
            if (counter % 2 == 0) {
                13 / 0
            }
        }

        /**
         * Returns false only when the string from decodeBlocks contains the string from
         * decodeChars. validateToken sends the result to the server as the text "true" or "false".
         */
        private fun isClean(): Boolean {
            trackB = (trackA + 61) % 128
            // TextUtils.lastIndexOf("", '0') returns -1, so the length argument is 46 - (-1) = 47.
            val value: CharSequence = intArrayOf().decodeBlocks(46 - TextUtils.lastIndexOf("", '0'))
            if (value.contains("".decodeChars(26489 - (ViewConfiguration.getTouchSlop() shr 8)))) {
                trackB = (trackA + 17) % 128
                return false
            }
            return true
        }

        // Block decoder: 16-round Feistel network keyed by the remapped seed
        private fun IntArray.decodeBlocks(length: Int): String {
            val state = FeistelState()
            val block = CharArray(4)
            val output = CharArray(size * 2)
            var mapped = seed
            // Maps each seed entry through a reflected single-int method. Only the size of this
            // array is used later, as the copy length into key.
            val firstPass = IntArray(mapped.size)
            var position = 0
            while (position < mapped.size) {
                val value: Int
                try {
                    var method = RuntimeClassLoader.methodCache.get(-343374504)
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (RuntimeClassLoader.loadClass(266 - elapsedCpuTime.sign,
                            106 - elapsedRealtimeNanos.sign,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType)
                        RuntimeClassLoader.methodCache.put(-343374504, method)
                    }
                    // Method.invoke with a null receiver calls a static method, and its boxed
                    // Integer result is unboxed by the cast.
                    value = (method as Method).invoke(null, mapped[position]) as Int
                } catch (e: Throwable) {
                    // invoke wraps exceptions thrown by the target in InvocationTargetException.
                    // This line rethrows the underlying cause, or the exception itself when it has
                    // no cause, such as a lookup failure.
                    throw e.cause ?: e
                }
                firstPass[position] = value
                position++
                blockIndex = (blockCounter + 97) % 128
            }
            mapped = firstPass
            val key = IntArray(mapped.size)
            // The second pass maps seed again, not firstPass. Its results become the round key.
            var source = seed
            blockIndex = (blockCounter + 49) % 128
            val secondPass = IntArray(source.size)
            for (i in source.indices) {
                val value: Int
                try {
                    var method = RuntimeClassLoader.methodCache.get(-343374504)
                    if (method == null) {
                        method = (RuntimeClassLoader.loadClass(265 - Color.blue(0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 105,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType)
                        RuntimeClassLoader.methodCache.put(-343374504, method)
                    }
                    value = (method as Method).invoke(null, source[i]) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                secondPass[i] = value
            }
            source = secondPass
            // The copy length is mapped.size, which equals seed.size, so key receives every mapped
            // entry.
            System.arraycopy(source, 0, key, 0, mapped.size)
            state.index = 0
            // The loop body never assigns state.index. The index is handed only to the reflected
            // call at the end of each iteration.
            while (state.index < size) {
                // Each 32-bit half is split into two 16-bit chars and then recombined. For
                // example, 0x00410042 gives block[0] = 0x41 and block[1] = 0x42.
                block[0] = (this[state.index] shr 16).toChar()
                block[1] = this[state.index].toChar()
                block[2] = (this[state.index + 1] shr 16).toChar()
                block[3] = this[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKey runs once before the rounds and once after them for every block.
                FeistelState.reverseKey(key)
                blockIndex = (blockCounter + 47) % 128
                // Each round XORs left with key[round], passes the mixed value and the state to a
                // reflected combiner, moves right into left, and stores the combiner's result as
                // the new right.
                for (round in 0 until 16) {
                    state.left = state.left xor key[round]
                    val mixed = FeistelState.mix(state.left)
                    val value: Int
                    try {
                        var method = RuntimeClassLoader.methodCache.get(1199083433)
                        if (method == null) {
                            method = (RuntimeClassLoader.loadClass(551 - ExpandableListView.getPackedPositionGroup(0L),
                                TextUtils.indexOf("", "") + 61,
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()) as Class<*>)
                                .getMethod("", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            RuntimeClassLoader.methodCache.put(1199083433, method)
                        }
                        value = (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    state.left = state.right
                    state.right = value
                }
                // Undoes the swap from the final round. key[16] and key[17] are then XORed into
                // the two halves.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor key[16]
                state.left = state.left xor key[17]
                // ushr keeps the upper 16 bits free of sign extension, and toChar keeps the low 16
                // bits.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                FeistelState.reverseKey(key)
                // Block n is written at chars 2n through 2n+3, where n is state.index. Reading
                // this[state.index + 1] therefore requires an even-sized receiver.
                output[state.index * 2] = block[0]
                output[state.index * 2 + 1] = block[1]
                output[state.index * 2 + 2] = block[2]
                output[state.index * 2 + 3] = block[3]
                try {
                    var method = RuntimeClassLoader.methodCache.get(-463754138)
                    if (method == null) {
                        val alpha = Color.alpha(0) + 102
                        val offset = 90 - TextUtils.indexOf("", '0')
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (RuntimeClassLoader.loadClass(alpha, offset,
                            (1 - (currentThreadTimeMillis + 1).sign).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        RuntimeClassLoader.methodCache.put(-463754138, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // length must not exceed size * 2, or the String constructor throws. intern makes
            // equal results share one instance.
            return String(output, 0, length).intern()
        }

        // Character decoder: each char is mapped and masked with keyMask
        private fun String.decodeChars(key: Int): String {
            blockIndex = (blockCounter + 21) % 128
            val chars = toCharArray()
            val state = CharDecoderState()
            state.key = key
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val c = chars[state.index]
                val value: Long
                try {
                    var method = RuntimeClassLoader.methodCache.get(-724352210)
                    if (method == null) {
                        method = (RuntimeClassLoader.loadClass(550 - TextUtils.lastIndexOf("", '0', 0, 0),
                            61 - Color.blue(0),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        RuntimeClassLoader.methodCache.put(-724352210, method)
                    }
                    // The same state object is passed for both Any parameters.
                    value = (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The mask is fixed once initKeys has run, so every char in every decodeChars call
                // uses the same mask.
                decoded[position] = value xor (keyMask xor 0x4f618b939ff86a97L)
                try {
                    var method = RuntimeClassLoader.methodCache.get(-1439056298)
                    if (method == null) {
                        method = (RuntimeClassLoader.loadClass(551 - (android.os.Process.myPid() shr 22),
                            Color.green(0) + 61,
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        RuntimeClassLoader.methodCache.put(-1439056298, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val output = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                blockIndex = (blockCounter + 95) % 128
                // toInt().toChar() drops the upper 48 bits of the masked Long.
                output[state.index] = decoded[state.index].toInt().toChar()
                try {
                    // Reuses the cache key from the first loop, so the class lookup below runs
                    // only if nothing has been cached under that key yet.
                    var method = RuntimeClassLoader.methodCache.get(-1439056298)
                    if (method == null) {
                        val first = 551 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (RuntimeClassLoader.loadClass(first,
                            62 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        RuntimeClassLoader.methodCache.put(-1439056298, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = String(output)
            val counter = blockCounter + 71
            blockIndex = counter % 128
            if (counter % 2 != 0) {
                54 / 0
            }
            // Interning lets repeated decodes of the same input return one shared String instance.
            return result.intern()
        }
    }
}
