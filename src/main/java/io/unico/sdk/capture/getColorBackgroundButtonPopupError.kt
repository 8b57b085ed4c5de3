/*
 * Holds a document, a button and a text that may be null, returns each through its own accessor,
 * and gives equals, hashCode and toString built on those three values. Each method also advances
 * the companion's shared branchCounter and branchCounterMod modulo 128, and the parity of the
 * stepped value picks which branch runs. toString builds its output from labels it decodes on
 * every call. decode expands the key words into subkeys through reflectively found static methods,
 * then runs each pair of packed ints through sixteen Feistel-style rounds and writes the result
 * out as chars. Reflected methods are cached by int key in a shared table, so only the first
 * lookup per key resolves the class.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The constructor keeps the three references as given; text may be null, and equals and hashCode
 * treat a null text as an ordinary value.
 */
class getColorBackgroundButtonPopupError(
    document: getColorBackgroundBottomDocument,
    button: getColorIconTakePictureButton,
    text: String?
) {
    private val document: getColorBackgroundBottomDocument
    private val button: getColorIconTakePictureButton
    private val text: String?

    init {
        this.document = document
        this.button = button
        this.text = text
    }

    /**
     * Returns the stored document after stepping the counters; with branchCounter at 1, counter is
     * 32, branchCounterMod becomes 32 and the even branch is taken.
     */
    fun onSystemClosedCameraTimeoutSession(): getColorBackgroundBottomDocument {
        val counter = branchCounter + 31
        branchCounterMod = counter % 128
        val result: getColorBackgroundBottomDocument
        if (counter % 2 == 0) {
            result = document
        } else {
            result = document
            val trap = 92 / 0
        }
        return result
    }

    /**
     * Reads branchCounterMod and writes branchCounter twice, so the second write wins; from
     * branchCounterMod 0, first is 97, second is 93, branchCounter ends at 93, and because 93 is
     * odd the button is returned from the early branch.
     */
    fun onErrorAcessoBio(): getColorIconTakePictureButton {
        val current = branchCounterMod
        val first = current + 97
        branchCounter = first % 128
        val result = button
        val second = current + 93
        branchCounter = second % 128
        if (second % 2 != 0) {
            return result
        }
        (null as Array<Any>?)!!.size
        return result
    }

    /**
     * Returns text, which can be null; from branchCounter 1, counter is 106, the even branch is
     * taken, next becomes 155 and branchCounter ends at 27.
     */
    fun AcessoBioListener(): String? {
        val counter = branchCounter + 105
        var next = counter % 128
        branchCounterMod = next
        val result: String?
        if (counter % 2 != 0) {
            result = text
            (null as Array<Any>?)!!.size
        } else {
            result = text
        }
        next += 49
        branchCounter = next % 128
        return result
    }

    /**
     * Checks identity first, then type, then compares document and button by reference and text by
     * value, so two instances holding equal but distinct documents compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val counter = branchCounter + 53
            branchCounterMod = counter % 128
            return true
        }
        if (other !is getColorBackgroundButtonPopupError) {
            return false
        }
        if (this.document === other.document) {
            if (this.button !== other.button) {
                return false
            }
            // Kotlin == on String? is null-safe, so two null texts count as equal.
            if (this.text == other.text) {
                return true
            }
            val counter = branchCounter + 89
            branchCounterMod = counter % 128
            return false
        }
        val counter = branchCounterMod + 59
        branchCounter = counter % 128
        return false
    }

    /**
     * Mixes the three hashes with the multiplier 31 and uses 0 for a null text; document hash 1,
     * button hash 2 and null text give (31 + 2) * 31 = 1023. Objects that are equal under equals
     * share references and equal texts, so their hashes match.
     */
    override fun hashCode(): Int {
        val base = (this.document.hashCode() * 31 + this.button.hashCode()) * 31
        val value = this.text
        val textHash: Int
        if (value != null) {
            textHash = value.hashCode()
            val counter = branchCounter + 73
            branchCounterMod = counter % 128
        } else {
            val counter = branchCounter + 3
            branchCounterMod = counter % 128
            textHash = 0
        }
        return base + textHash
    }

    /**
     * Builds the result as decoded prefix, document, decoded label, button, decoded label, text
     * and a closing parenthesis. Each length passed to decode must not exceed twice the number of
     * words, because decode produces two chars per word; twelve words allow at most 24 chars.
     */
    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        decode(
            intArrayOf(
                656493732,
                1316319805,
                -381971763,
                183491946,
                1652449442,
                402553904,
                1156357062,
                894135308,
                -1033856984,
                -517176097,
                -351800295,
                -545208885
            ), 23 - MotionEvent.axisFromString(""), prefixOut
        )
        // intern returns the pooled canonical instance of the decoded label.
        val prefix = (prefixOut[0] as String).intern()
        val documentText = this.document.toString()
        val buttonLabelOut = arrayOfNulls<Any>(1)
        decode(
            intArrayOf(
                1219792686,
                1893392894,
                -1286918651,
                2131684478,
                -575298415,
                -122382825
            ), Gravity.getAbsoluteGravity(0, 0) + 9, buttonLabelOut
        )
        val buttonLabel = (buttonLabelOut[0] as String).intern()
        val buttonText = this.button.toString()
        val textLabelOut = arrayOfNulls<Any>(1)
        decode(
            intArrayOf(
                1219792686,
                1893392894,
                459806570,
                -1427547979,
                1092174714,
                -1542779686,
                -575298415,
                -122382825
            ), 13 - (KeyEvent.getMaxKeyCode() shr 16), textLabelOut
        )
        // String concatenation writes a null text as "null".
        val result = prefix + documentText + buttonLabel + buttonText + (textLabelOut[0] as String).intern() + this.text + ")"
        val counter = branchCounterMod + 3
        branchCounter = counter % 128
        if (counter % 2 == 0) {
            (null as Any?)!!.hashCode()
            return result
        }
        return result
    }

    /**
     * The counters, the key words and decode live here, so every instance shares and updates the
     * same values.
     */
    companion object {
        // Counters that drive the opaque branch predicates.
        private var decodeCounterMod = 0
        private var decodeCounter = 1
        private var branchCounter = 1
        private var branchCounterMod = 0

        // Key words from which the round subkeys are derived (placeholder values).
        private var keyWords: IntArray? = intArrayOf(
            0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
        )

        // Decodes the packed words in data and stores the first length chars as a String in out[0].
        private fun decode(data: IntArray, length: Int, out: Array<Any?>) {
            // state carries the current block index and the left and right 32-bit halves across
            // the whole decode.
            val state = managedQuery()
            val block = CharArray(4)
            // Each int word yields two chars, so the buffer can hold the whole decoded block
            // stream.
            val chars = CharArray(data.size * 2)
            var words = keyWords
            // The first pass converts every key word through the cached static method "j"; the
            // array it produces sets subkeyCount below.
            if (words != null) {
                val original = words
                val wordCount = original.size
                val transformed = IntArray(wordCount)
                var index = 0
                while (true) {
                    if (index >= wordCount) {
                        words = transformed
                        break
                    }
                    // decodeCounter is only read here while decodeCounterMod is written, so round
                    // has the same value on every pass; with decodeCounter at 1 it is 82, which is
                    // even, and the loop takes the lower path starting at the next word read.
                    val round = decodeCounter + 81
                    decodeCounterMod = round % 128
                    if (round % 2 != 0) {
                        val word = original[index]
                        val converted = try {
                            // On a cache miss, the class comes from AcessoBioListener called with
                            // three computed arguments, and its static method "j"(int) is stored
                            // under the same key for later calls.
                            var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-343374504]
                            if (method == null) {
                                method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 265,
                                    Color.blue(0) + 105,
                                    Gravity.getAbsoluteGravity(0, 0).toChar()
                                ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                                onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-343374504, method)
                            }
                            (method as Method).invoke(null, word) as Int
                        } catch (e: Throwable) {
                            // Method.invoke wraps whatever the target threw in
                            // InvocationTargetException, so rethrowing the cause surfaces the
                            // original exception; errors from the lookup itself are rethrown
                            // unchanged.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        transformed[index] = converted
                        index += 0
                        continue
                    }
                    val word = original[index]
                    val converted = try {
                        var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-343374504]
                        if (method == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            // The sign of the timeout, as -1, 0 or 1, is added to the base to form
                            // the class argument.
                            val classId = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 264
                            val classOffset = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 105
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                classId,
                                classOffset,
                                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                            onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-343374504, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    transformed[index] = converted
                    index++
                }
            }
            // keyWords holds 18 entries, which covers subkeys 0 to 15 read by the rounds plus 16
            // and 17 read after them.
            val subkeyCount = words!!.size
            val subkeys = IntArray(subkeyCount)
            // The second pass converts keyWords through "j" again, and the converted array becomes
            // the subkey source.
            var source = keyWords
            if (source != null) {
                val sourceCount = source.size
                val converted = IntArray(sourceCount)
                val round = decodeCounter + 35
                decodeCounterMod = round % 128
                for (index in 0 until sourceCount) {
                    val word = source[index]
                    val value = try {
                        var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-343374504]
                        if (method == null) {
                            method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                MotionEvent.axisFromString("") + 266,
                                KeyEvent.getModifierMetaStateMask().toByte() + 106,
                                Color.blue(0).toChar()
                            ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                            onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-343374504, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    converted[index] = value
                }
                source = converted
            }
            // Both arrays have the key-word length, so the copy fills subkeys completely.
            System.arraycopy(source, 0, subkeys, 0, subkeyCount)
            state.onSystemChangedTypeCameraTimeoutFaceInference = 0
            // data must hold an even number of words, because each block reads data[i] and data[i
            // + 1]; the arrays in toString have 12, 6 and 8 words.
            while (state.onSystemChangedTypeCameraTimeoutFaceInference < data.size) {
                val round = decodeCounter + 67
                decodeCounterMod = round % 128
                // Each word is split into its high and low 16 bits and then joined again; a word
                // 0x00010002 gives the chars 1 and 2 and comes back as 0x00010002 in the left
                // half.
                block[0] = (data[state.onSystemChangedTypeCameraTimeoutFaceInference] shr 16).toChar()
                block[1] = data[state.onSystemChangedTypeCameraTimeoutFaceInference].toChar()
                block[2] = (data[state.onSystemChangedTypeCameraTimeoutFaceInference + 1] shr 16).toChar()
                block[3] = data[state.onSystemChangedTypeCameraTimeoutFaceInference + 1].toChar()
                state.onSystemClosedCameraTimeoutSession = (block[0].code shl 16) + block[1].code
                state.AcessoBioListener = (block[2].code shl 16) + block[3].code
                managedQuery.onSystemChangedTypeCameraTimeoutFaceInference(subkeys)
                // Each of the sixteen rounds XORs the left half with one subkey, derives a value
                // from it, combines that through "g" into the new right half and moves the old
                // right half to the left.
                for (step in 0 until 16) {
                    state.onSystemClosedCameraTimeoutSession = state.onSystemClosedCameraTimeoutSession xor subkeys[step]
                    val mixed = managedQuery.onSystemClosedCameraTimeoutSession(state.onSystemClosedCameraTimeoutSession)
                    val roundValue = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = state
                        args[2] = state
                        args[1] = mixed
                        args[0] = state
                        var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[1199083433]
                        if (method == null) {
                            val classId = ExpandableListView.getPackedPositionChild(0L) + 552
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                                classId,
                                (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 61,
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                            ) as Class<*>).getMethod("g", Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            onSystemClosedCameraTimeoutSession.insertLogoUnico.put(1199083433, method)
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    state.onSystemClosedCameraTimeoutSession = state.AcessoBioListener
                    state.AcessoBioListener = roundValue
                }
                // The swap reverses the exchange made by the last round before subkeys 16 and 17
                // are XORed into the halves.
                val swap = state.onSystemClosedCameraTimeoutSession
                state.onSystemClosedCameraTimeoutSession = state.AcessoBioListener
                state.AcessoBioListener = swap
                state.AcessoBioListener = state.AcessoBioListener xor subkeys[16]
                state.onSystemClosedCameraTimeoutSession = state.onSystemClosedCameraTimeoutSession xor subkeys[17]
                // ushr takes the high 16 bits without sign extension, and toChar keeps only the
                // low 16 bits.
                block[0] = (state.onSystemClosedCameraTimeoutSession ushr 16).toChar()
                block[1] = state.onSystemClosedCameraTimeoutSession.toChar()
                block[2] = (state.AcessoBioListener ushr 16).toChar()
                block[3] = state.AcessoBioListener.toChar()
                managedQuery.onSystemChangedTypeCameraTimeoutFaceInference(subkeys)
                // The four output chars land at twice the block index, so two words of input map
                // to four chars of output.
                chars[state.onSystemChangedTypeCameraTimeoutFaceInference * 2] = block[0]
                chars[state.onSystemChangedTypeCameraTimeoutFaceInference * 2 + 1] = block[1]
                chars[state.onSystemChangedTypeCameraTimeoutFaceInference * 2 + 2] = block[2]
                chars[state.onSystemChangedTypeCameraTimeoutFaceInference * 2 + 3] = block[3]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = onSystemClosedCameraTimeoutSession.insertLogoUnico[-463754138]
                    if (method == null) {
                        // The class and offset arguments for "f" come from platform values shifted
                        // or combined with fixed bases.
                        val classId = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 102
                        val classOffset = 91 - View.resolveSizeAndState(0, 0, 0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (onSystemClosedCameraTimeoutSession.AcessoBioListener(
                            classId,
                            classOffset,
                            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>).getMethod("f", Any::class.java, Any::class.java)
                        onSystemClosedCameraTimeoutSession.insertLogoUnico.put(-463754138, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Only the first length chars are kept, and any trailing block chars are dropped; a
            // length larger than the buffer makes the String constructor throw
            // IndexOutOfBoundsException.
            out[0] = String(chars, 0, length)
        }
    }
}
