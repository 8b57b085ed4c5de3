/*
 * Holds a prefix and suffix pair with value equality and a toString that wraps them in two decoded
 * tags. equals and hashCode both use both fields, so equal pairs hash alike. toString decodes two
 * strings with the companion's decode, taking its shift and mask arguments from platform calls. It
 * then joins them as tag, prefix, tag, suffix.
 */
package io.unico.sdk.security

import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ExpandableListView
import kotlin.math.sign

class setVerticalScrollbarThumbDrawable(
	val prefix: String,
	val suffix: String,
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is setVerticalScrollbarThumbDrawable) return false
		return prefix == other.prefix && suffix == other.suffix
	}

	override fun hashCode(): Int {
		// For example, a prefix hash of 2 and a suffix hash of 5 give 2 * 31 + 5 = 67.
		return prefix.hashCode() * 31 + suffix.hashCode()
	}

	override fun toString(): String {
		val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
		val skipTag = decode(
			"",
			-1 - packedPosition.sign,
			(-1 - TextUtils.indexOf("", '0')).toChar(),
			"",
			"\u0000\u0000\u0000\u0000",
		).intern()
		val elapsedRealtime = SystemClock.elapsedRealtime()
		val checkTag = decode(
			"",
			elapsedRealtime.sign - 1,
			KeyEvent.getDeadChar(0, 0).toChar(),
			"",
			"\u0000\u0000\u0000\u0000",
		).intern()
		return skipTag + prefix + checkTag + suffix + ""
	}

	companion object {
		private val key: Long = -6819878513907766520L
		private val readMask: Int = -147494136
		private val skipMask: Char = '\u48a4'
		private val xorMask: Long = 0xa15aec9ff7356b08uL.toLong()

		// Decodes `data` using a key schedule built from `keyText` and `seedText`
		private fun decode(data: String, shift: Int, mask: Char, keyText: String, seedText: String): String {
			val seedSource = seedText.toCharArray()
			val keySource = keyText.toCharArray()
			val input = data.toCharArray()
			val cursor = available()
			// Key and seed characters go into separate working arrays, because the loop below
			// rewrites them as it runs.
			val keyLength = keySource.size
			val keys = CharArray(keyLength)
			val seedLength = seedSource.size
			val seeds = CharArray(seedLength)
			System.arraycopy(keySource, 0, keys, 0, keyLength)
			System.arraycopy(seedSource, 0, seeds, 0, seedLength)
			// Only the first key character is XORed with mask, and only the third seed character
			// is offset by shift, before the schedule starts.
			keys[0] = (keys[0].code xor mask.code).toChar()
			seeds[2] = (seeds[2].code + shift).toChar()
			val output = CharArray(input.size)
			cursor.index = 0
			while (cursor.index < input.size) {
				val seedIndex = LanleRexCipher.seedIndex(cursor)
				val keyIndex = CipherSlot.keyIndex(cursor)
				notSimulator.step(cursor, keys[cursor.index % 4].code * 32718, seeds[seedIndex])
				seeds[keyIndex] = getCloakingRoot.t(keys[keyIndex].code * 32718, seeds[seedIndex].code)
				keys[keyIndex] = cursor.carry
				// Each output character is the fresh key character XORed with the input character
				// and with three values derived from the companion masks. The Long result is then
				// narrowed to a Char, which keeps its low 16 bits.
				val mixed = (keys[keyIndex].code xor input[cursor.index].code).toLong() xor
					(key xor xorMask) xor
					(readMask.toLong() xor xorMask).toInt().toLong() xor
					(skipMask.code.toLong() xor xorMask).toInt().toChar().code.toLong()
				output[cursor.index] = mixed.toInt().toChar()
				cursor.index++
			}
			return String(output)
		}
	}
}
