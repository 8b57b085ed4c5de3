/*
 * Decrypts a byte array into a UTF-8 string with a Cipher whose key comes from a provider enum
 * constant and whose IV is one of two fixed 16-byte arrays chosen by that constant. The names of
 * the cipher transformation and key algorithm are rebuilt from int arrays by decodeString, which
 * runs a 16-round block routine over each pair of ints with an 18-word round key derived from
 * decodeKey. ProviderMapping assigns each constant's ordinal to branch 1 or 2 once, and decrypt
 * looks the ordinal up there to pick the IV. Enum members, key-word transforms and block helpers
 * are reached through reflection. Each Method found with getMethod is stored in
 * ReflectionCache.methodCache under a fixed int id, so later calls skip the lookup.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implements Decryptor with all state kept in the companion, so every instance shares the decoded
 * names, the key words and the counters.
 */
class EnumKeyDecryptor : Decryptor {

    companion object {

        /**
         * These are counters kept below 128 by the modulo in decodeString. The parity of
         * stateIndex plus a constant selects which branch of the key-transform loop runs.
         */
        private var nextStateIndex                     : Int       = 0
        private var stateIndex                         : Int       = 1

        /**
         * flowState and nextFlowState are parity counters. They are updated modulo 128 in init, in
         * decryptWithKey and in decrypt.
         */
        private var flowState: Int = 0
        /**
         * Holds the 18 words from which decodeString builds its round keys. It stays null until
         * initDecodeKey runs, and decodeString fails at its !! if it is still null.
         */
        private var decodeKey: IntArray? = null
        /**
         * These names are decoded once at class load from the same int arrays that decryptWithKey
         * decodes again on each call.
         */
        private val cipherTransformation: String
        private val keyAlgorithm: String
        private var nextFlowState: Int = 1

        init {
            // Must run first, because both decodeString calls below read decodeKey to build their
            // round keys.
            initDecodeKey()
            val encodedTransformation = intArrayOf(932238478, 2057251450, -1886630802, 249556600, 143775966,
                1033528111, 7102659, 1267597016, 1644657982, -1773504581)
            // Shifting the double-tap timeout right by 16 adds nothing unless the timeout reaches
            // 65536 ms. In that case the length is 20, which is all 10 ints times 2 chars.
            val transformationLength = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 20
            val transformationOut = arrayOfNulls<Any>(1)
            decodeString(encodedTransformation, transformationLength, transformationOut)
            cipherTransformation = (transformationOut[0] as String).intern()
            val encodedAlgorithm = intArrayOf(-337818353, 2129064235)
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            // A child position is packed with its type flag in the sign bit, so the comparison
            // gives -1. The length is then 2 - (-1) = 3 of the 4 chars that 2 ints decode to.
            val algorithmLength = 2 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
            val algorithmOut = arrayOfNulls<Any>(1)
            decodeString(encodedAlgorithm, algorithmLength, algorithmOut)
            keyAlgorithm = (algorithmOut[0] as String).intern()
            val next = flowState + 93
            nextFlowState = next % 128
            if (next % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
        }

        /**
         * Builds the Cipher from the decoded transformation, inits it to decrypt with the given
         * key and IV, and returns the plaintext. Failures from getInstance and init propagate to
         * the caller. Only a failure inside doFinal, such as bad padding from a wrong key or IV,
         * is caught, and it yields null.
         */
        private fun decryptWithKey(data: ByteArray, key: ByteArray, iv: ByteArray): String? {
            val encodedTransformation = intArrayOf(932238478, 2057251450, -1886630802, 249556600, 143775966,
                1033528111, 7102659, 1267597016, 1644657982, -1773504581)
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            // This gives the same length as the companion init: the negative packed child position
            // gives -1 + 21 = 20.
            val transformationLength = (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 21
            val transformationOut = arrayOfNulls<Any>(1)
            decodeString(encodedTransformation, transformationLength, transformationOut)
            val c = Cipher.getInstance((transformationOut[0] as String).intern())
            val encodedAlgorithm = intArrayOf(-337818353, 2129064235)
            val pointLength = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so the length is 3 - 0 = 3. This matches the key-algorithm
            // length that the companion init derives.
            val algorithmLength = 3 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
            val algorithmOut = arrayOfNulls<Any>(1)
            decodeString(encodedAlgorithm, algorithmLength, algorithmOut)
            val algorithm = (algorithmOut[0] as String).intern()
            c.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, algorithm), IvParameterSpec(iv))
            var plain: String? = null
            try {
                // The bytes are decoded as UTF-8 whatever the platform default charset is.
                plain = String(c.doFinal(data), StandardCharsets.UTF_8)
            } catch (ignored: Exception) {
            }
            val next = flowState + 33
            nextFlowState = next % 128
            if (next % 2 != 0) {
                return plain
            }
            (null as Array<Any>?)!!.size
            return plain
        }

        // Decodes an obfuscated string: 16 Feistel rounds per pair of ints, with round keys unwrapped by reflection.
        private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
            // Preconditions: decodeKey must be set, and length must not exceed encoded.size * 2.
            // Each pass reads encoded[index] and encoded[index + 1]. The result is handed back
            // through out[0], since the method returns nothing.
            val state = BlockState()
            val block = CharArray(4)
            val decoded = CharArray(encoded.size * 2)
            // This first pass maps every word of decodeKey through the reflected static j(Int).
            // keySize below is taken from this array's size, which equals the size of decodeKey.
            var unwrappedKey = decodeKey
            if (unwrappedKey != null) {
                val size = unwrappedKey.size
                val words = IntArray(size)
                var i = 0
                while (i < size) {
                    val next = stateIndex + 123
                    nextStateIndex = next % 128
                    if (next % 2 != 0) {
                        val word = unwrappedKey[i]
                        words[i] = try {
                            // The method is resolved on first use and then cached under
                            // -343374504. The three arguments to resolveClass are computed from
                            // framework calls.
                            var method = ReflectionCache.methodCache.get(-343374504)
                            if (method == null) {
                                method = (ReflectionCache.resolveClass(
                                    KeyEvent.getModifierMetaStateMask().toByte() + 266,
                                    105 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                    View.resolveSize(0, 0).toChar()
                                ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-343374504, method)
                            }
                            (method as Method).invoke(null, word) as Int
                        } catch (t: Throwable) {
                            // Method.invoke wraps anything the target throws in
                            // InvocationTargetException. Rethrowing the cause lets the original
                            // exception reach the caller, and the Throwable itself is rethrown
                            // when it has no cause.
                            throw t.cause ?: t
                        }
                        i *= 1
                        continue
                    }
                    val word = unwrappedKey[i]
                    words[i] = try {
                        var method = ReflectionCache.methodCache.get(-343374504)
                        if (method == null) {
                            val classIndex = MotionEvent.axisFromString("") + 266
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.resolveClass(
                                classIndex,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 105,
                                TextUtils.indexOf("", "", 0, 0).toChar()
                            ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-343374504, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    i++
                }
                unwrappedKey = words
            }
            val keySize = unwrappedKey!!.size
            val roundKeys = IntArray(keySize)
            // This second pass maps decodeKey through the same j method and copies the results
            // into roundKeys. The round keys are therefore the transformed words, never decodeKey
            // itself.
            var sourceKey = decodeKey
            if (sourceKey != null) {
                val next = stateIndex + 71
                nextStateIndex = next % 128
                val sourceSize: Int
                val words: IntArray
                if (next % 2 != 0) {
                    sourceSize = sourceKey.size
                    words = IntArray(sourceSize)
                } else {
                    sourceSize = sourceKey.size
                    words = IntArray(sourceSize)
                }
                for (i in 0 until sourceSize) {
                    val word = sourceKey[i]
                    words[i] = try {
                        var method = ReflectionCache.methodCache.get(-343374504)
                        if (method == null) {
                            val classIndex = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 265
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ReflectionCache.resolveClass(
                                classIndex,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 105,
                                TextUtils.getCapsMode("", 0, 0).toChar()
                            ) as Class<*>).getMethod("j", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(-343374504, method)
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                sourceKey = words
            }
            // keySize is 18 here, since initDecodeKey sets 18 words and j maps one word to one
            // word. That gives 16 per-round words plus the two words applied after the rounds, at
            // indices 16 and 17.
            System.arraycopy(sourceKey, 0, roundKeys, 0, keySize)
            state.index = 0
            // The loop has no increment of its own. It ends only when the reflected f(state,
            // state) call after each block moves state.index to encoded.size or beyond.
            while (state.index < encoded.size) {
                // Each int is split into its high and low 16 bits as chars and then rejoined, so
                // left and right start as the two ints unchanged. For example, 0x00010002 splits
                // into chars 1 and 2 and rejoins as 0x00010002.
                block[0] = (encoded[state.index] shr 16).toChar()
                block[1] = encoded[state.index].toChar()
                block[2] = (encoded[state.index + 1] shr 16).toChar()
                block[3] = encoded[state.index + 1].toChar()
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                // reverseKey is called on roundKeys once before the rounds and once after them,
                // bracketing each block.
                BlockState.reverseKey(roundKeys)
                // Each round XORs left with that round's key word and runs roundFunction on the
                // result. It passes the mixed value to the reflected g, then moves right into left
                // and g's result into right.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockState.roundFunction(state.left)
                    val result = try {
                        // g is resolved once under 1199083433. It receives state as its first,
                        // third and fourth arguments, and its Int result becomes the new right
                        // half.
                        var method = ReflectionCache.methodCache.get(1199083433)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                Color.rgb(0, 0, 0) + 16777767,
                                61 - Gravity.getAbsoluteGravity(0, 0),
                                Gravity.getAbsoluteGravity(0, 0).toChar()
                            ) as Class<*>).getMethod("g", Any::class.java, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(1199083433, method)
                        }
                        (method as Method).invoke(null, state, mixed, state, state) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    state.left = state.right
                    state.right = result
                }
                // This swap undoes the exchange made by the last round, before the two final key
                // words are XORed in.
                val swap = state.left
                state.left = state.right
                state.right = swap
                state.right = state.right xor roundKeys[16]
                state.left = state.left xor roundKeys[17]
                // ushr splits the halves without sign extension, and toChar keeps only the low 16
                // bits of each.
                block[0] = (state.left ushr 16).toChar()
                block[1] = state.left.toChar()
                block[2] = (state.right ushr 16).toChar()
                block[3] = state.right.toChar()
                BlockState.reverseKey(roundKeys)
                // Each pass writes four chars starting at twice the current index, matching the
                // two ints it read.
                decoded[state.index * 2] = block[0]
                decoded[state.index * 2 + 1] = block[1]
                decoded[state.index * 2 + 2] = block[2]
                decoded[state.index * 2 + 3] = block[3]
                try {
                    // f runs after every block and is the only step that changes state.index, so
                    // it drives the loop forward.
                    var method = ReflectionCache.methodCache.get(-463754138)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val classIndex = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 101
                        val memberIndex = 91 - TextUtils.indexOf("", "", 0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            memberIndex,
                            (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                        ) as Class<*>).getMethod("f", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-463754138, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first length chars are kept: with 2 ints there are 4 chars, and a length of
            // 3 drops the last one. A length above encoded.size * 2 makes this constructor throw
            // IndexOutOfBoundsException.
            out[0] = String(decoded, 0, length)
        }

        @JvmStatic
        internal fun initDecodeKey() {
            decodeKey = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        }
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class, InvalidKeyException::class,
        InvalidAlgorithmParameterException::class, IllegalBlockSizeException::class, BadPaddingException::class,
        UnsupportedEncodingException::class
    )
    /**
     * Picks the IV by the branch ProviderMapping recorded for the provider's ordinal: branch 1
     * uses primaryIv and branch 2 uses secondaryIv. Both branches take the key from the provider's
     * onSystemChangedTypeCameraTimeoutFaceInference() method. An ordinal left at 0 in the mapping
     * ends in NoWhenBranchMatchedException. A null result means the cipher was set up but doFinal
     * failed.
     */
    override fun decrypt(data: ByteArray, provider: Enum<*>): String? {
        val start = flowState + 63
        nextFlowState = start % 128
        // Both IVs are fixed, so every message on a given branch is decrypted with the same
        // 16-byte IV.
        val primaryIv = byteArrayOf(
            -107, -93, 45, 122, 67, 41, -56, -16, 7, 101, -49, 3, 73, -42, -78, 15
        )
        val secondaryIv = byteArrayOf(
            63, 61, -8, -59, -119, 7, 80, -99, 120, 38, 16, -61, -77, 29, 67, 115
        )
        val branches = ProviderMapping.branchByOrdinal
        // ordinal() is called reflectively on provider. Its cache id -1453288598 is shared with
        // ProviderMapping, so whichever resolves it first stores it for both.
        val ordinal = try {
            var method = ReflectionCache.methodCache.get(-1453288598)
            if (method == null) {
                method = (ReflectionCache.resolveClass(
                    612 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    43 - View.MeasureSpec.getSize(0),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
                ) as Class<*>).getMethod("ordinal")
                ReflectionCache.methodCache.put(-1453288598, method)
            }
            (method as Method).invoke(provider) as Int
        } catch (t: Throwable) {
            throw t.cause ?: t
        }
        val result: String?
        when (branches[ordinal]) {
            1 -> {
                // The key bytes go straight into SecretKeySpec, so their length must suit the
                // decoded key algorithm, or init throws InvalidKeyException.
                val key = try {
                    var method = ReflectionCache.methodCache.get(548292515)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            -16776604 - Color.rgb(0, 0, 0),
                            43 - Color.red(0),
                            Color.argb(0, 0, 0, 0).toChar()
                        ) as Class<*>).getMethod("onSystemChangedTypeCameraTimeoutFaceInference")
                        ReflectionCache.methodCache.put(548292515, method)
                    }
                    (method as Method).invoke(provider) as ByteArray
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                result = decryptWithKey(data, key, primaryIv)
                val next = nextFlowState + 91
                flowState = next % 128
            }
            2 -> {
                val key = try {
                    var method = ReflectionCache.methodCache.get(548292515)
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.resolveClass(
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 611,
                            43 - (android.os.Process.myTid() shr 22),
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>).getMethod("onSystemChangedTypeCameraTimeoutFaceInference")
                        ReflectionCache.methodCache.put(548292515, method)
                    }
                    (method as Method).invoke(provider) as ByteArray
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // Branch 2 matches branch 1 except for the IV.
                result = decryptWithKey(data, key, secondaryIv)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return result
    }

    // Maps each provider ordinal to its decryption branch (1 or 2).
    object ProviderMapping {
        /**
         * The array is indexed by ordinal, with one slot for each constant returned by values(). A
         * slot holding 0 means no branch, which decrypt rejects.
         */
        @JvmField
        val branchByOrdinal: IntArray

        init {
            // values() is invoked reflectively, and its length sizes the mapping.
            val values = try {
                var method = ReflectionCache.methodCache.get(1208233571)
                if (method == null) {
                    val classIndex = Gravity.getAbsoluteGravity(0, 0) + 612
                    val memberIndex = (android.os.Process.myTid() shr 22) + 43
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    method = (ReflectionCache.resolveClass(
                        classIndex,
                        memberIndex,
                        ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>).getMethod("values")
                    ReflectionCache.methodCache.put(1208233571, method)
                }
                (method as Method).invoke(null) as Array<*>
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            val mapping = IntArray(values.size)
            // The named constant is read with getField, and its ordinal slot is set to branch 1.
            // If the field does not exist, NoSuchFieldError is swallowed and the slot stays 0. In
            // that case decrypt throws for that constant instead of class init failing.
            try {
                val constant = (ReflectionCache.resolveClass(
                    611 - TextUtils.indexOf("", '0', 0, 0),
                    KeyEvent.keyCodeFromString("") + 43,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                ) as Class<*>).getField("onSystemChangedTypeCameraTimeoutFaceInference").get(null)
                val ordinal = try {
                    var method = ReflectionCache.methodCache.get(-1453288598)
                    if (method == null) {
                        val classIndex = -16776604 - Color.rgb(0, 0, 0)
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 42,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                        ) as Class<*>).getMethod("ordinal")
                        ReflectionCache.methodCache.put(-1453288598, method)
                    }
                    (method as Method).invoke(constant) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                mapping[ordinal] = 1
            } catch (ignored: NoSuchFieldError) {
            }
            // A second named constant gets branch 2 under the same missing-field rule.
            try {
                val maxVolume = AudioTrack.getMaxVolume()
                val constant = (ReflectionCache.resolveClass(
                    613 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    43 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (KeyEvent.getMaxKeyCode() shr 16).toChar()
                ) as Class<*>).getField("onSystemClosedCameraTimeoutSession").get(null)
                val ordinal = try {
                    var method = ReflectionCache.methodCache.get(-1453288598)
                    if (method == null) {
                        val classIndex = Color.red(0) + 612
                        val uptimeMillis = SystemClock.uptimeMillis()
                        method = (ReflectionCache.resolveClass(
                            classIndex,
                            44 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            Color.red(0).toChar()
                        ) as Class<*>).getMethod("ordinal")
                        ReflectionCache.methodCache.put(-1453288598, method)
                    }
                    (method as Method).invoke(constant) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                mapping[ordinal] = 2
            } catch (ignored: NoSuchFieldError) {
            }
            // For example, if values() has 3 constants and the two named fields have ordinals 0
            // and 2, the mapping is [1, 0, 2] and decrypt rejects ordinal 1. It is assigned once,
            // when ProviderMapping is first used.
            branchByOrdinal = mapping
        }
    }

}
