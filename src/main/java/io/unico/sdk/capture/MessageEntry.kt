/*
 * Pairs a MessageKind with an arbitrary listener object as a value type, with accessors, equality,
 * hashing and a text form. Most members also advance two shared companion counters, flowCounter
 * and accessCounter, kept in 0..127. The parity of those counters decides whether a getter returns
 * or throws and which hash formula applies, so results depend on the order of earlier calls across
 * all instances. toString builds its text from fragments that decodeInto produces from the
 * companion's encoded table, reaching the per-character arithmetic through reflected methods
 * cached by integer key.
 */
package io.unico.sdk.capture

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import java.lang.reflect.Method

class MessageEntry(private val message: MessageKind, private val listener: Any) {

	fun getMessage(): MessageKind {
		// Both sums add an odd number to the same snapshot, so they share parity: the message
		// comes back only when accessCounter is odd. For example, 1 gives 104 and 26, both even;
		// an even count throws NullPointerException at the first check.
		val counter = accessCounter
		val next = counter + 103
		flowCounter = next % 128
		val result = message
		if (next % 2 != 0) {
			throw NullPointerException()
		}
		val after = counter + 25
		flowCounter = after % 128
		if (after % 2 != 0) {
			throw NullPointerException()
		}
		return result
	}

	fun getListener(): Any {
		// Same parity rule as getMessage: with accessCounter 1 the sums are 44 and 100, so the
		// listener is returned, while an even count throws ArithmeticException.
		val counter = accessCounter
		val next = counter + 43
		flowCounter = next % 128
		val result = listener
		if (next % 2 != 0) {
			throw ArithmeticException("/ by zero")
		}
		val after = counter + 99
		flowCounter = after % 128
		if (after % 2 != 0) {
			throw ArithmeticException("/ by zero")
		}
		return result
	}

	override fun equals(other: Any?): Boolean {
		// A self-comparison is true only while accessCounter is odd, since 1 + 89 = 90 is even.
		if (this === other) {
			val next = accessCounter + 89
			flowCounter = next % 128
			return next % 2 == 0
		}
		if (other is MessageEntry) {
			// Messages must be the very same instance, while listeners are compared with equals.
			if (message === other.message) {
				if (listener != other.listener) {
					// Unequal listeners still yield true when flowCounter is odd; from its start
					// value 0 the sum 119 is odd, giving false.
					val next = flowCounter + 119
					accessCounter = next % 128
					return next % 2 == 0
				}
				return true
			}
		}
		return false
	}

	override fun hashCode(): Int {
		// The two sums differ by 28, so they share parity. When flowCounter is even (start 0 gives
		// 5 and 33), the 31-based formula is used and returned; when it is odd the method throws.
		val next = flowCounter + 5
		accessCounter = next % 128
		val hash = if (next % 2 == 0) {
			(message.hashCode() ushr 64) * listener.hashCode()
		} else {
			message.hashCode() * 31 + listener.hashCode()
		}
		val after = flowCounter + 33
		accessCounter = after % 128
		if (after % 2 == 0) {
			throw NullPointerException()
		}
		return hash
	}

	override fun toString(): String {
		// Each decoded fragment takes its offset, length and key from platform values read at call
		// time. The first fragment precedes the message text, the second separates it from the
		// listener, and a closing parenthesis ends the string.
		val minVolume = AudioTrack.getMinVolume()
		val prefixOffset = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
		val prefixLength = compareSign(ExpandableListView.getPackedPositionForGroup(0)) + 8
		val prefixKey = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2905).toChar()
		val prefixResult = arrayOfNulls<Any>(1)
		decodeInto(prefixOffset, prefixLength, prefixKey, prefixResult)
		// intern returns the pooled copy, so repeated calls share one String instance per fragment
		// text.
		val prefix = (prefixResult[0] as String).intern()
		val messageText = message.toString()
		val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
		val separatorOffset = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 8
		val separatorLength = Color.rgb(0, 0, 0) + 16777230
		val separatorKey = ((ViewConfiguration.getLongPressTimeout() shr 16) + 855).toChar()
		val separatorResult = arrayOfNulls<Any>(1)
		decodeInto(separatorOffset, separatorLength, separatorKey, separatorResult)
		val text = prefix + messageText + (separatorResult[0] as String).intern() + listener + ")"
		val next = accessCounter + 27
		flowCounter = next % 128
		return text
	}

	companion object {

		/**
		 * decodeCounter and decodeStep are written only by decodeInto, and their parity picks
		 * which indexing rule each character uses.
		 */
		private var decodeCounter = 0
		private var decodeStep = 1
		private var flowCounter = 0
		private var accessCounter = 1

		private var encoded: CharArray = charArrayOf()

		/**
		 * Passed with every character to the combining step, alongside its index and the key.
		 */
		private var seed: Long = 2937268426978454524L

		// -1, 0 or 1 depending on how value compares to pivot
		private fun compareSign(value: Long, pivot: Long = 0L): Int =
			if (value < pivot) -1 else if (value == pivot) 0 else 1

		/**
		 * Resolves a class through ReflectionCache from three coded arguments, then looks up a
		 * public method taking the given parameter types.
		 */
		private fun loadMethod(first: Int, second: Int, third: Char, vararg parameterTypes: Class<*>?): Method =
			(ReflectionCache.loadClass(first, second, third) as Class<*>).getMethod("", *parameterTypes)

		// Looks the method up once, caches it and invokes it statically, rethrowing the underlying cause
		private fun invokeCached(cacheKey: Int, lookup: () -> Method, vararg args: Any?): Any? {
			try {
				// The lookup lambda runs only on a cache miss, so the platform values it reads
				// matter only the first time each key is used.
				var method = ReflectionCache.methodCache.get(cacheKey)
				if (method == null) {
					method = lookup()
					ReflectionCache.methodCache.put(cacheKey, method)
				}
				return (method as Method).invoke(null, *args)
			} catch (e: Throwable) {
				// Reflection wraps failures of the target in InvocationTargetException; rethrowing
				// its cause lets callers see the original exception.
				throw e.cause ?: e
			}
		}

		// Decodes `length` characters of the encoded table starting at `offset` into result[0]
		private fun decodeInto(offset: Int, length: Int, key: Char, result: Array<Any?>) {
			// holder.index is the only loop variable and this method never increments it, so
			// progress through both loops rests on the cached call that receives the cursor twice.
			val holder = DecodeCursor()
			val decoded = LongArray(length)
			holder.index = 0
			decodeStep = (decodeCounter + 89) % 128
			while (true) {
				if (holder.index >= length) {
					val chars = CharArray(length)
					holder.index = 0
					decodeCounter = (decodeStep + 53) % 128
					while (holder.index < length) {
						// toInt().toChar() keeps the low 16 bits of each computed long as the
						// character.
						chars[holder.index] = decoded[holder.index].toInt().toChar()
						invokeCached(-123777140, {
							val cpuTime = Process.getElapsedCpuTime()
							val first = 266 - compareSign(cpuTime)
							val second = 105 - (ViewConfiguration.getTouchSlop() shr 8)
							val cpuTimeAgain = Process.getElapsedCpuTime()
							loadMethod(first, second, (compareSign(cpuTimeAgain) - 1).toChar(),
								Any::class.java, Any::class.java)
						}, holder, holder)
					}
					result[0] = String(chars)
					return
				}
				val step = decodeCounter + 11
				decodeStep = step % 128
				// The parity of the updated step picks how a source character is located: offset
				// plus index here, offset modulo index in the other branch.
				if (step % 2 != 0) {
					val position = holder.index
					val source = encoded[offset + holder.index]
					// Two cached calls run per character: the first maps the source code point to
					// a long, and the second combines it with the position, the seed and the key.
					val mixed = invokeCached(-343523459, {
						val first = (Process.myTid() shr 22) + 265
						val uptime = SystemClock.uptimeMillis()
						loadMethod(first, 106 - compareSign(uptime),
							(ViewConfiguration.getWindowTouchSlop() shr 8).toChar(), Int::class.javaPrimitiveType)
					}, source.code) as Long
					val index = holder.index.toLong()
					val currentSeed = seed
					val value = invokeCached(-1299655986, {
						val first = 550 - ExpandableListView.getPackedPositionChild(0L)
						val cpuTime = Process.getElapsedCpuTime()
						loadMethod(first, compareSign(cpuTime) + 60,
							(ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
							Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
							Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
					}, mixed, index, currentSeed, key.code) as Long
					decoded[position] = value
					invokeCached(-123777140, {
						val first = 264 - TextUtils.indexOf("", '0', 0)
						val second = 105 - (ViewConfiguration.getFadingEdgeLength() shr 16)
						val realtime = SystemClock.elapsedRealtime()
						loadMethod(first, second, (1 - compareSign(realtime)).toChar(),
							Any::class.java, Any::class.java)
					}, holder, holder)
					continue
				}
				val position = holder.index
				// Same pipeline as the branch above, differing in how the source position is
				// computed and in the platform values used to build each lookup.
				val source = encoded[offset % holder.index]
				val mixed = invokeCached(-343523459, {
					loadMethod((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 265,
						105 - View.MeasureSpec.getMode(0),
						(ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(), Int::class.javaPrimitiveType)
				}, source.code) as Long
				val index = holder.index.toLong()
				val currentSeed = seed
				val value = invokeCached(-1299655986, {
					val first = 551 - TextUtils.getOffsetAfter("", 0)
					val second = (ViewConfiguration.getFadingEdgeLength() shr 16) + 61
					val threadTime = SystemClock.currentThreadTimeMillis()
					loadMethod(first, second, (1 - compareSign(threadTime, -1L)).toChar(),
						Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
						Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
				}, mixed, index, currentSeed, key.code) as Long
				decoded[position] = value
				invokeCached(-123777140, {
					val uptime = SystemClock.uptimeMillis()
					loadMethod(compareSign(uptime) + 264,
						105 - (ViewConfiguration.getWindowTouchSlop() shr 8),
						(ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
						Any::class.java, Any::class.java)
				}, holder, holder)
			}
		}
	}
}
