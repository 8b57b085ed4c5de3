/*
 * Sends a request payload to a remote endpoint and returns the parsed response, or null when the
 * exchange fails. send first opens a credential through the injected camera object using the
 * request's lookup key. It then sets up the injected request builder in a fixed chain of path,
 * method, a two-entry header map and body, and executes it for ResponsePayload. The path, the
 * method, both header names and the first header value are decoded at call time by decryptString.
 * decryptString reads the companion's shared cipherChars and cipherKey, so the companion
 * initializer calls initCipher before decoding its own string fields.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * Implements RemoteDataSource with two collaborators: the builder that performs the exchange, and
 * the camera object whose open result supplies the second header's value.
 */
internal class RemoteDataSourceImpl(
    private val event: RequestBuilder,
    private val camera: UnicoCheckCameraOpener.Camera
) : RemoteDataSource {

    /**
     * Returns null for any Exception raised while opening, decoding, building or executing, so
     * callers cannot tell failure causes apart; a non-Exception Throwable rethrown by the
     * reflective calls in decryptString still propagates.
     */
    override suspend fun send(
        request: RequestPayload
    ): ResponsePayload? {
        return try {
            // The credential is used only for the second header value, and it is obtained before
            // any string is decoded, so a failing open skips all decoding.
            val credential = camera.open(request.lookupKey())
            // Each decryptString argument is an expression over platform calls, and decoding
            // depends on the exact values, so these expressions must stay as written. mutableMapOf
            // keeps the last value for a repeated key, so two equal decoded header names would
            // leave a single header.
            val result = event
                .setPath(
                    decryptString(
                        obfuscated = "",
                        cipherByKey = ((ViewConfiguration.getTapTimeout() shr 16) + 82).toByte(),
                        seed = 47 - PointF.length(0.0f, 0.0f).compareTo(0.0f)
                    ).intern()
                )
                .setMethod(
                    decryptString(
                        obfuscated = "",
                        cipherByKey = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 29).toByte(),
                        seed = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 15
                    ).intern()
                )
                .setHeaders(
                    mutableMapOf(
                        decryptString(
                            obfuscated = "",
                            cipherByKey = (94 - TextUtils.getOffsetAfter("", 0)).toByte(),
                            seed = 12 - ExpandableListView.getPackedPositionType(0L)
                        ).intern() to decryptString(
                            obfuscated = "",
                            cipherByKey = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 103).toByte(),
                            seed = SystemClock.currentThreadTimeMillis().compareTo(-1L) + 15
                        ).intern(),
                        decryptString(
                            obfuscated = "",
                            cipherByKey = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 67).toByte(),
                            seed = -16777211 - Color.rgb(0, 0, 0)
                        ).intern() to credential.onUserClosedCameraManually()
                    )
                )
                .setBody(request)
                .execute(ResponsePayload::class.java)

            // execute returns a nullable untyped result: null raises NullPointerException and an
            // unexpected type raises ClassCastException, and the catch below turns both into a
            // null return.
            result!! as ResponsePayload
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Holds the cipher table and key read by every decryptString call, plus five strings decoded
     * once when the companion is first initialized.
     */
    companion object {
        private var secondHeaderName: String = ""
        private var firstHeaderValue: String = ""
        private var firstHeaderName: String = ""
        private var methodText: String = ""
        private var endpointText: String = ""
        /**
         * cipherChars is the character table indexed as row times width plus column during pair
         * decoding; when it is null, the table mapping pass in decryptString is skipped.
         */
        private var cipherChars: CharArray? = null
        /**
         * cipherKey is passed through the same reflective single-character function as the table
         * entries to give the table width.
         */
        private var cipherKey: Char = '\u0000'

        /**
         * initCipher must run first because every decryptString call reads cipherChars and
         * cipherKey; the five fields are then decoded in the order below.
         */
        init {
            initCipher()
            secondHeaderName = decryptString(
                obfuscated = "",
                cipherByKey = (67 - View.getDefaultSize(0, 0)).toByte(),
                seed = 53 - AndroidCharacter.getMirror('0').code
            ).intern()
            firstHeaderValue = decryptString(
                obfuscated = "",
                cipherByKey = (103 - TextUtils.indexOf("", "", 0, 0)).toByte(),
                seed = View.combineMeasuredStates(0, 0) + 16,
            ).intern()
            firstHeaderName = decryptString(
                obfuscated = "",
                cipherByKey = (94 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
                seed = 12 - ExpandableListView.getPackedPositionGroup(0L)
            ).intern()
            methodText = decryptString(
                obfuscated = "",
                cipherByKey = (30 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte(),
                seed = TextUtils.getOffsetAfter("", 0) + 15
            ).intern()
            endpointText = decryptString(
                obfuscated = "",
                cipherByKey = (View.getDefaultSize(0, 0) + 82).toByte(),
                seed = (ViewConfiguration.getScrollBarSize() shr 8) + 47
            ).intern()
        }

        /**
         * Writes the shared table and key without synchronization; decodes running on other
         * threads at the same time could read a mix of old and new values.
         */
        @JvmStatic
        internal fun initCipher() {
            cipherChars = charArrayOf()
            cipherKey = '\uafff'
        }

        /**
         * Decodes [seed] characters of [obfuscated] pairwise through the character table,
         * then applies an XOR mask to every character.
         */
        private fun decryptString(obfuscated: String, cipherByKey: Byte, seed: Int): String {
            // Only the first seed characters of the input are read, so the input must hold at
            // least seed characters.
            val rawBytes = obfuscated.toCharArray()
            // state is passed by reference into the reflective calls, and its row and column
            // fields are read only after those calls return.
            val state = PairCipherState()
            // When a table exists, each entry is mapped into a local copy; the shared cipherChars
            // array is never modified, so this pass repeats on every call.
            var key = cipherChars
            if (key != null) {
                val length = key.size
                val mapped = CharArray(length)
                var i = 0
                while (i < length) {
                    val c = key[i]
                    val charValue = try {
                        val args = arrayOf<Any?>(c.code)
                        // Methods are cached under fixed integer keys, so the class load and
                        // getMethod run once per key. The width computation below uses this same
                        // key, so whichever of the two runs first stores the Method the other
                        // reuses.
                        var method = ReflectionCache.methods.get(-314148131)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 551,
                                62 - Process.getElapsedCpuTime().compareTo(0L),
                                View.resolveSizeAndState(0, 0, 0).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methods.put(-314148131, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps InvocationTargetException so the reflected method's own
                        // exception reaches the caller; a Throwable with no cause is rethrown
                        // unchanged.
                        throw e.cause ?: e
                    }
                    mapped[i] = charValue
                    i++
                }
                key = mapped
            }

            val keyChar = cipherKey
            // width is the table's row length, and every row times width plus column index below
            // depends on it.
            val width = try {
                val args = arrayOf<Any?>(keyChar.code)
                var method = ReflectionCache.methods.get(-314148131)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        552 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                        61 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                        View.resolveSize(0, 0).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.methods.put(-314148131, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // seed is the output length. For example, seed 5 gives evenLength 4, so the pairs at
            // 0-1 and 2-3 go through the table and index 4 is only shifted.
            val decoded = CharArray(seed)
            val evenLength: Int
            if (seed % 2 != 0) {
                // An odd trailing character is only shifted by the key byte
                evenLength = seed - 1
                decoded[evenLength] = (rawBytes[evenLength].code - cipherByKey).toChar()
            } else {
                evenLength = seed
            }
            // With an evenLength of 0 there are no pairs, and only the XOR mask is applied.
            if (evenLength > 1) {
                state.index = 0
                while (state.index < evenLength) {
                    state.first = rawBytes[state.index].code
                    state.second = rawBytes[state.index + 1].code
                    // Identical characters bypass the table, and each is shifted down by
                    // cipherByKey. For example, two codes of 0x41 with key byte 3 both become
                    // 0x3E. A negative byte shifts them up instead.
                    if (state.first == state.second) {
                        decoded[state.index] = (state.first - cipherByKey).toChar()
                        decoded[state.index + 1] = (state.second - cipherByKey).toChar()
                    } else {
                        // This thirteen-argument lookup receives state and width, and its Int
                        // result is compared with the second column to choose one of three table
                        // rules.
                        val lookupResult = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method = ReflectionCache.methods.get(891821237)
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    MotionEvent.axisFromString("") + 266,
                                    105 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                                ) as Class<*>).getMethod(
                                    "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                    Any::class.java
                                )
                                ReflectionCache.methods.put(891821237, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // When the result matches the second column, the first index comes from
                        // another reflective call and the second is computed directly. For
                        // example, width 5, row 2 and column 3 give 2*5+3 = 13.
                        if (lookupResult == state.secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = ReflectionCache.methods.get(1124694692)
                                if (method == null) {
                                    method = (ReflectionCache.loadClass(
                                        102 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                        TextUtils.indexOf("", "", 0, 0) + 91,
                                        View.resolveSize(0, 0).toChar()
                                    ) as Class<*>).getMethod(
                                        "", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                    )
                                    ReflectionCache.methods.put(1124694692, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            decoded[state.index] = key!![firstIndex]
                            decoded[state.index + 1] = key[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Both characters share a row: step each column back by one
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstColumn
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            decoded[state.index] = key!![firstIndex]
                            decoded[state.index + 1] = key[secondIndex]
                        } else {
                            // Different rows and columns: swap the columns
                            val firstIndex = state.firstRow * width.code + state.secondColumn
                            val secondIndex = state.secondRow * width.code + state.firstColumn
                            decoded[state.index] = key!![firstIndex]
                            decoded[state.index + 1] = key[secondIndex]
                        }
                    }
                    // Advances past the pair just decoded; the loop ends once the index reaches
                    // evenLength.
                    state.index += 2
                }
            }
            // The mask runs after pair decoding and covers all seed characters, including the odd
            // trailer and the shifted pairs. Since XOR with the same value is its own inverse,
            // applying the mask twice restores the original.
            for (i in 0 until seed) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            return String(decoded)
        }
    }
}
