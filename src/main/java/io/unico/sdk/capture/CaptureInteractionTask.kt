/*
 * Runs one capture interaction: invoke advances shared counters and calls run, which either checks
 * the config and starts one of two interaction requests or, with no config, asks the request
 * provider for a voice request. The companion's counters are static, so every instance and every
 * call advance the same values. Their parity decides whether a NullPointerException is thrown at
 * fixed points. The companion also holds decode, which builds a string from encodedChars through
 * cached reflective per-char transforms, an optional rotation, a reversal and a shift, and writes
 * it into the first slot of its output array.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the inputs that run chooses between: a nullable config that selects the config path, and
 * the provider and s, which are used only when config is null.
 */
internal class CaptureInteractionTask(
    private val config: AcessoBioConfigDataSource?,
    private val interaction: CaptureInteraction,
    private val context: Context,
    private val changed: HostRequestProvider,
    private val s: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Worked trace from the initial counters 0 and 1: outerStep is 101 and innerStep is 49.
        // createStep is 49+83=132, so sequenceCounter becomes 4, and 132 is even, so nothing is
        // thrown before run.
        val outerStep = sequenceCounter + 101
        sequenceIndex = outerStep % 128
        val innerStep = sequenceCounter + 49
        sequenceIndex = innerStep % 128
        val createStep = sequenceIndex + 83
        sequenceCounter = createStep % 128
        if (createStep % 2 != 0) {
            throw NullPointerException()
        }
        run()
        // innerStep and outerStep are computed before run, so the checks after it use those
        // earlier values; in the trace both 49 and 101 are odd, so nothing is thrown.
        if (innerStep % 2 == 0) {
            throw NullPointerException()
        }
        // sequenceIndex here is whatever run left in it, since run writes the same shared counter.
        sequenceCounter = (sequenceIndex + 121) % 128
        if (outerStep % 2 == 0) {
            throw NullPointerException()
        }
    }

    suspend fun run() {
        // A non-null config takes precedence, and the provider and s are then ignored.
        if (config != null) {
            // Continuing the trace, sequenceCounter 4 gives a step of 9, which is odd, so the
            // result of checkConfig is used without throwing.
            val step = sequenceCounter + 5
            sequenceIndex = step % 128
            val configChecked = interaction.checkConfig(config)
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            // When checkConfig is true, the request is built from the host key and this app's
            // package name; otherwise the voice path needs hostInfo and does nothing when it is
            // null.
            if (configChecked) {
                val key = config.hostKey
                val packageName = context.packageName
                interaction.runFaceTec(FaceTecRequest(key, packageName))
            } else {
                val hostData = config.hostInfo
                if (hostData != null) {
                    val hostKey = config.hostKey
                    val voiceRequest = VoiceRequest(hostData, hostKey)
                    interaction.startVoice(context = context, voiceRequest = voiceRequest)
                }
            }
        } else {
            // Without config, the provider builds the voice request from context and s; a null
            // result makes run return early without starting anything.
            val voiceRequest =
                changed.buildRequest(context, s) ?: run {
                    val step = sequenceCounter + 1
                    sequenceIndex = step % 128
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    // This return leaves run itself, not just the lambda, because run with a
                    // lambda is inline.
                    return
                }
            interaction.startVoice(context = context, voiceRequest = voiceRequest)
        }
    }

    companion object {
        // Counters whose parity selects the branches that throw
        private var sequenceCounter = 0
        /**
         * sequenceCounter starts at 0 and sequenceIndex at 1; invoke and run write both on every
         * call, always modulo 128, so they stay in 0..127.
         */
        private var sequenceIndex = 1
        /**
         * rotatorA and rotatorB are advanced only inside decode, and the parity of rotatorB picks
         * the branch in its final shift step.
         */
        private var rotatorA = 0
        private var rotatorB = 1
        /**
         * Source characters for decode; its window of params[1] chars starting at params[0] must
         * lie inside this array, or the copy throws.
         */
        private var encodedChars: CharArray? = charArrayOf()

        /**
         * 0 - start offset in [encodedChars]
         * 1 - length of the output
         * 2 - char offset
         * 3 - number of chars to wrap around
         */
        private fun decode(params: IntArray, reverse: Boolean, s: String?, announcement: Array<Any?>) {
            // s is converted with ISO-8859-1, one byte per char, so byte k lines up with output
            // position k; when s is null, the flag-driven transform is skipped.
            val convertBytes = s?.toByteArray(charset("ISO-8859-1"))
            val i = IndexHolder()
            val startOffset = params[0]
            val outputStringSize = params[1]
            val charOffset = params[2]
            val numberByteWrapAround = params[3]
            var sourceChars = encodedChars
            if (sourceChars != null) {
                val length = sourceChars.size
                val mappedChars = CharArray(length)
                // Each source char is first mapped through a one-argument static method found by
                // reflection.
                for (index in 0 until length) {
                    val step = rotatorA + 59
                    rotatorB = step % 128
                    val encoded = sourceChars[index]
                    mappedChars[index] = try {
                        // The Method is looked up once per key and stored in
                        // ReflectionCache.methodCache, so later chars and later calls reuse it.
                        var method = ReflectionCache.methodCache.get(1388632717)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                AndroidCharacter.getMirror('0').code + 54,
                                91 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                KeyEvent.normalizeMetaState(0).toChar()
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1388632717, method)
                        }
                        (method as Method).invoke(null, encoded.code) as Char
                    } catch (e: Throwable) {
                        // Reflective invocation wraps the callee's exception, so its cause is
                        // rethrown to surface the original error.
                        throw e.cause ?: e
                    }
                }
                sourceChars = mappedChars
            }
            var unicodeBlocks = CharArray(outputStringSize)
            // Only params[1] chars starting at params[0] are kept for the remaining steps.
            System.arraycopy(sourceChars, startOffset, unicodeBlocks, 0, outputStringSize)
            /**
             * Transform each char through a cached reflective method, chosen by its flag byte
             */
            if (convertBytes != null) {
                val step = rotatorB + 79
                rotatorA = step % 128
                val unicodeFlags = CharArray(outputStringSize)
                i.index = 0
                var currentUnicodeFlag: Char = 0x0000.toChar() // Previously transformed char

                while (i.index < outputStringSize) {
                    val position = i.index
                    val current = unicodeBlocks[i.index]
                    // A flag byte of 0x01 picks one two-argument method, and any other byte picks
                    // another. Both get the current char and the previous output char, so each
                    // output depends on the one before it, with char 0 used for the first
                    // position.
                    unicodeFlags[position] = if (convertBytes[i.index] == 0x01.toByte()) {
                        try {
                            var method = ReflectionCache.methodCache.get(-206530278)
                            if (method == null) {
                                val classKey = 265 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                                val classOffset = (ViewConfiguration.getFadingEdgeLength() shr 16) + 105
                                val length = PointF.length(0.0f, 0.0f)
                                method = (ReflectionCache.loadClass(
                                    classKey,
                                    classOffset,
                                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar()
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(-206530278, method)
                            }
                            (method as Method).invoke(null, current.code, currentUnicodeFlag.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        try {
                            var method = ReflectionCache.methodCache.get(1263306677)
                            if (method == null) {
                                val classKey = KeyEvent.keyCodeFromString("") + 102
                                val classOffset = TextUtils.getOffsetAfter("", 0) + 91
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = (ReflectionCache.loadClass(
                                    classKey,
                                    classOffset,
                                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar()
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1263306677, method)
                            }
                            (method as Method).invoke(null, current.code, currentUnicodeFlag.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // The new output becomes the chaining input for the next position.
                    currentUnicodeFlag = unicodeFlags[i.index]
                    // Advances the cursor
                    try {
                        var method = ReflectionCache.methodCache.get(-1680129697)
                        if (method == null) {
                            val classKey = 550 - TextUtils.lastIndexOf("", '0', 0, 0)
                            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.loadClass(
                                classKey,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 62,
                                (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-1680129697, method)
                        }
                        (method as Method).invoke(null, i, i)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                unicodeBlocks = unicodeFlags
            }
            /**
             * Shuffle unicode blocks around, by number of blocks before segment [numberByteWrapAround]
             */
            if (numberByteWrapAround > 0) {
                // Rotates left by numberByteWrapAround: with size 5 and wrap 2, abcde becomes
                // cdeab, because the first 2 chars are copied to positions 3 and 4 and the rest
                // move to the front. A wrap larger than the size gives a negative copy length and
                // throws.
                val wrapAroundBuffer = CharArray(outputStringSize)
                val tempBuffer = unicodeBlocks
                System.arraycopy(unicodeBlocks, 0, wrapAroundBuffer, 0, outputStringSize)
                System.arraycopy(wrapAroundBuffer, 0, tempBuffer, outputStringSize.minus(numberByteWrapAround), numberByteWrapAround)
                System.arraycopy(wrapAroundBuffer, numberByteWrapAround, tempBuffer, 0, outputStringSize - numberByteWrapAround)
            }
            /**
             * Reverse the chars
             */
            if (reverse) {
                val reverseBuffer = CharArray(outputStringSize)
                i.index = 0

                while (i.index < outputStringSize) {
                    // Position k takes the char at size minus k minus 1, so with size 3, abc
                    // becomes cba.
                    reverseBuffer[i.index] = unicodeBlocks[outputStringSize - i.index - 1]

                    i.index++
                }
                unicodeBlocks = reverseBuffer
            }
            /**
             * Shift or offset each char
             */
            if (charOffset > 0) {
                i.index = 0
                while (i.index < outputStringSize) {
                    // rotatorB does not change inside this loop, so step is the same for every
                    // char and all chars take the same branch. An odd step shifts right unsigned
                    // by params[3], and an even step subtracts params[2]; for example, rotatorB 1
                    // gives step 44, so each char code drops by params[2].
                    val step = rotatorB + 43
                    rotatorA = step % 128
                    if (step % 2 != 0) {
                        unicodeBlocks[i.index] = (unicodeBlocks[i.index].code ushr params[3]).toChar()
                    } else {
                        unicodeBlocks[i.index] = (unicodeBlocks[i.index].code - params[2]).toChar()
                    }
                    i.index++
                }
            }
            // The result is returned through the first element of announcement, which the caller
            // must size to hold at least one element.
            announcement[0] = unicodeBlocks.concatToString()
        }
    }
}
