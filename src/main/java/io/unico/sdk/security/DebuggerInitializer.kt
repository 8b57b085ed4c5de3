/*
 * Supplies a setAppSignature on demand: invoke calls resolveSignature, which returns whatever
 * SecurityRegistry.resolve yields for that class. When the registry yields null, it fills a
 * one-slot array through buildString and throws NotImplementedError, whose message is the class's
 * simple name followed by that text. buildString shifts and mixes each input character, then may
 * rotate and reverse the buffer. Because the object is a Function0, it can be handed to lazy.
 */
package io.unico.sdk.security

import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import kotlin.NotImplementedError
import kotlin.math.sign

internal object DebuggerInitializer : Function0<setAppSignature> {

    private fun resolveSignature(): setAppSignature {
        val resolved = SecurityRegistry.resolve(setAppSignature::class)
        if (resolved != null) {
            // The cast throws ClassCastException if the registry returns an object of another
            // type.
            return resolved as setAppSignature
        }
        val simpleName = setAppSignature::class.simpleName
        val output = arrayOfNulls<Any>(1)
        buildString(
            "",
            Color.argb(0, 0, 0, 0) + 19,
            28 - (KeyEvent.getMaxKeyCode() shr 16),
            SystemClock.elapsedRealtime().sign + 227,
            true,
            output
        )
        // The one-slot array lets buildString hand back its String; intern returns the canonical
        // instance of that text.
        throw NotImplementedError(simpleName + (output[0] as String).intern())
    }

    override fun invoke(): setAppSignature {
        return resolveSignature()
    }

    /**
     * Passed to StringCodec.mixChar for every character that buildString produces.
     */
    private var key = 832451819

    // Decodes an obfuscated string into output[0].
    private fun buildString(encoded: String?, decodeKey: Int, length: Int, offset: Int, paddingFlag: Boolean, output: Array<Any?>) {
        val keyChars = encoded?.toCharArray()
        val decodeRatio = CharCursor()
        val buffer = CharArray(length)
        decodeRatio.size = 0
        while (decodeRatio.size < length) {
            // Requires encoded to be non-null and to hold at least length characters; otherwise
            // the !! or the index access throws.
            decodeRatio.tableB = keyChars!![decodeRatio.size].code
            buffer[decodeRatio.size] = (decodeRatio.tableB + offset).toChar()
            buffer[decodeRatio.size] = StringCodec.mixChar(buffer[decodeRatio.size], key)
            // Nothing else in this loop changes size, so the loop ends only if ByteMixer.advance
            // increases it.
            ByteMixer.advance(decodeRatio, decodeRatio)
        }

        // Rotates the buffer left by decodeKey, which must not exceed length: abcde with a step of
        // 2 becomes cdeab.
        if (decodeKey > 0) {
            decodeRatio.step = decodeKey
            val temp = CharArray(length)
            System.arraycopy(buffer, 0, temp, 0, length)
            System.arraycopy(temp, 0, buffer, length - decodeRatio.step, decodeRatio.step)
            System.arraycopy(temp, decodeRatio.step, buffer, 0, length - decodeRatio.step)
        }

        var result = buffer
        // Reverses the buffer into a new array, so cdeab becomes baedc.
        if (paddingFlag) {
            result = CharArray(length)
            decodeRatio.size = 0
            while (decodeRatio.size < length) {
                result[decodeRatio.size] = buffer[length - decodeRatio.size - 1]
                ByteMixer.advance(decodeRatio, decodeRatio)
            }
        }

        output[0] = String(result)
    }

}
