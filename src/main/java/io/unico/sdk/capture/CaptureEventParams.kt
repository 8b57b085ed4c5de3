/*
 * Assembles the parameter maps attached to capture events, with every map key, and one map value,
 * produced at call time by decoding packed data instead of being written as a literal. Each public
 * builder fills a pairs array from decodeString or decodeChars results, interns each key and turns
 * the array into a read-only map. The two decoders call small wrappers that resolve a static
 * method once through ReflectionCache, cache it under a fixed integer id, and invoke it. All of
 * this state lives in the object and is shared by every call with no locking. The adapter class at
 * the end forwards a camera response to its SelfieCameraCallback.
 */
package io.unico.sdk.capture

import android.graphics.Color
import java.lang.reflect.Method

object CaptureEventParams {

    /**
     * Looks up the Method cached under its id, resolving and storing it on first use, then invokes
     * it with a null receiver (a static call) and casts the boxed result back to Int. Any failure
     * is rethrown as its cause when it has one, so callers see the underlying exception instead of
     * the InvocationTargetException that reflection wraps around it.
     */
    private fun transformKeyWord(word: Int): Int {
        return try {
            var method = ReflectionCache.methods[-343374504]
            if (method == null) {
                method = (ReflectionCache.loadClass(265, 105, '\u0000') as Class<*>)
                    .getMethod("", Int::class.java)
                ReflectionCache.methods[-343374504] = method
            }
            (method as Method).invoke(null, word) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Same cache-then-invoke pattern as transformKeyWord; the query fills three of the four
     * arguments, and the Int result becomes the new right half in each round of decodeString.
     */
    private fun roundMix(query: CipherQuery, roundValue: Int): Int {
        return try {
            var method = ReflectionCache.methods[1199083433]
            if (method == null) {
                method = (ReflectionCache.loadClass(551, 61, '\u0000') as Class<*>)
                    .getMethod("", Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                ReflectionCache.methods[1199083433] = method
            }
            (method as Method).invoke(null, query, roundValue, query, query) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    // Counters stepped by the generated control flow; stateCounterA stays even and
    // stateCounterB odd, so the parity checks in the builders never throw.
    private var callStateIndexA = 1
    private var callStateIndexB = 0
    private var stateCounterA = 0
    private var stateCounterB = 1
    /**
     * Source of the subkeys in decodeString; each word passes through transformKeyWord before use,
     * and nothing in this object reassigns the array.
     */
    private var keyWords = intArrayOf()
    /**
     * XOR-ed with a fixed constant to seed CipherCursor.decode, and passed unchanged to decodeChar
     * for every character.
     */
    private var keySeed = -5375840172406722275L

    private fun advanceBlock(query: CipherQuery) {
        try {
            var method = ReflectionCache.methods[-463754138]
            if (method == null) {
                method = (ReflectionCache.loadClass(102, 91, '\u0000') as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
                ReflectionCache.methods[-463754138] = method
            }
            (method as Method).invoke(null, query, query)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Reflective wrapper that turns one XOR-ed char value, its index past the four key chars, and
     * keySeed into the final decoded char.
     */
    private fun decodeChar(value: Long, offset: Long, seed: Long): Char {
        return try {
            var method = ReflectionCache.methods[-616887747]
            if (method == null) {
                method = (ReflectionCache.loadClass(551, 61, '\u0000') as Class<*>)
                    .getMethod("", Long::class.java, Long::class.java, Long::class.java)
                ReflectionCache.methods[-616887747] = method
            }
            (method as Method).invoke(null, value, offset, seed) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    private fun advanceCursor(cursor: CipherCursor) {
        try {
            var method = ReflectionCache.methods[-2045276343]
            if (method == null) {
                method = (ReflectionCache.loadClass(551, 61, '\u0000') as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
                ReflectionCache.methods[-2045276343] = method
            }
            (method as Method).invoke(null, cursor, cursor)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    @JvmStatic
    fun buildCameraParams(
        selfieCameraResult2: ResultCamera,
        map: Map<String, Any>,
        screenLeftPx: String
    ): Map<String, Any?> {
        // Worked trace: stateCounterA = 0 gives stateCounterB = 49, then next = 142 and
        // stateCounterA = 14; 142 is even, so the map is returned.
        stateCounterB = (stateCounterA + 49) % 128
        val pairs = arrayOfNulls<Pair<String, Any?>>(3)
        val key0 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 5, key0)
        pairs[0] = (key0[0] as String).intern() to selfieCameraResult2.cameraHash
        val key1 = kotlin.arrayOfNulls<Any>(1)
        // Two encoded Ints decode to four chars, and length 4 keeps all of them; the calls with
        // length 3 elsewhere keep only the first three.
        decodeString(intArrayOf(-1560802419, -2025526618), 4, key1)
        pairs[1] = (key1[0] as String).intern() to screenLeftPx
        val key2 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(1350681113, -902567992), 4, key2)
        pairs[2] = (key2[0] as String).intern() to map
        // requireNoNulls throws if any slot was left unfilled, so the array size must match the
        // number of assignments; if two decoded keys were equal, mapOf would keep only the later
        // pair.
        val result = mapOf(*pairs.requireNoNulls())
        val next = stateCounterB + 93
        stateCounterA = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return result
    }

    @JvmStatic
    fun buildIntentParams(
        event: CaptureEvent,
        map: Map<String, Any>,
        screenLeftPx: String
    ): Map<String, Any?> {
        // Continuing the trace: stateCounterA = 14 gives stateCounterB = 93, next = 216 and
        // stateCounterA = 88, which is even, so no exception.
        stateCounterB = (stateCounterA + 79) % 128
        val pairs = arrayOfNulls<Pair<String, Any?>>(5)
        val key0 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 8, key0)
        pairs[0] = (key0[0] as String).intern() to event.eventCode()
        val key1 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 25, key1)
        pairs[1] = (key1[0] as String).intern() to event.eventMessage()
        val key2 = kotlin.arrayOfNulls<Any>(1)
        // These words and length match the screenLeftPx key in buildCameraParams, so both maps
        // carry the same key for that value; the same holds for the map entry below.
        decodeString(intArrayOf(-1560802419, -2025526618), 4, key2)
        pairs[2] = (key2[0] as String).intern() to screenLeftPx
        val key3 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 5, key3)
        pairs[3] = (key3[0] as String).intern() to event.eventType()
        val key4 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(1350681113, -902567992), 4, key4)
        pairs[4] = (key4[0] as String).intern() to map
        val result = mapOf(*pairs.requireNoNulls())
        val next = stateCounterB + 123
        stateCounterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    @JvmStatic
    fun buildSessionParams(
        selfieCameraEvent: CaptureEvent,
        map: Map<String, Any>,
        text: String,
        extraText: String,
        longValue: Long
    ): Map<String, Any?> {
        // Unlike the other builders this one steps stateCounterA first and has no parity check;
        // with stateCounterB = 93, stateCounterA becomes 114 and then 110.
        stateCounterA = (stateCounterB + 21) % 128
        val pairs = arrayOfNulls<Pair<String, Any?>>(5)
        val key0 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(1350681113, -902567992), 4, key0)
        pairs[0] = (key0[0] as String).intern() to map
        val key1 = kotlin.arrayOfNulls<Any>(1)
        decodeChars("", android.os.Process.myPid() shr 22, key1)
        val sessionKey = (key1[0] as String).intern()
        val sessionPairs = arrayOfNulls<Pair<String, Any?>>(4)
        val key2 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 8, key2)
        sessionPairs[0] = (key2[0] as String).intern() to selfieCameraEvent.eventCode()
        val key3 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 25, key3)
        sessionPairs[1] = (key3[0] as String).intern() to selfieCameraEvent.eventMessage()
        val key4 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 5, key4)
        sessionPairs[2] = (key4[0] as String).intern() to selfieCameraEvent.eventType()
        val key5 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(), 9, key5)
        sessionPairs[3] = (key5[0] as String).intern() to extraText
        // The nested event map is built with mutableMapOf, so holders of the result can change it
        // even though the outer map is read-only.
        pairs[1] = sessionKey to mutableMapOf(*sessionPairs.requireNoNulls())
        val key6 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(1965866569, 1409873154), 3, key6)
        val entryKey = (key6[0] as String).intern()
        val entryValue = kotlin.arrayOfNulls<Any>(1)
        decodeChars("", Color.argb(0, 0, 0, 0), entryValue)
        // This entry's value is decoded here rather than taken from a caller argument.
        pairs[2] = entryKey to (entryValue[0] as String).intern()
        val key7 = kotlin.arrayOfNulls<Any>(1)
        decodeChars("", android.os.Process.myTid() shr 22, key7)
        pairs[3] = (key7[0] as String).intern() to text
        val key8 = kotlin.arrayOfNulls<Any>(1)
        decodeString(intArrayOf(1966970508, -832262440), 3, key8)
        pairs[4] = (key8[0] as String).intern() to longValue
        val result = mapOf(*pairs.requireNoNulls())
        val next = stateCounterB + 17
        stateCounterA = next % 128
        return result
    }

    // Decodes packed 32-bit words with a 16-round Feistel cipher keyed by keyWords.
    private fun decodeString(encoded: IntArray, length: Int, out: Array<Any?>) {
        // tea carries the block index V0 and the two cipher halves V and y across the loop.
        val tea = CipherQuery()
        val plainBlock = CharArray(4)
        // Each encoded Int splits into two 16-bit chars, so n Ints yield 2n chars before length
        // cuts a prefix.
        val output = CharArray(encoded.size * 2)
        val transformed = IntArray(keyWords.size) { transformKeyWord(keyWords[it]) }
        val subKeys = IntArray(transformed.size)
        val keyCopy = IntArray(keyWords.size) { transformKeyWord(keyWords[it]) }
        System.arraycopy(keyCopy, 0, subKeys, 0, transformed.size)
        tea.V0 = 0
        while (tea.V0 < encoded.size) {
            callStateIndexB = (callStateIndexA + 29) % 128
            // Blocks are two Ints wide: tea.V0 points at the first Int of a pair, and the four
            // chars land at output positions 2*V0 to 2*V0+3, so encoded needs an even size.
            plainBlock[0] = (encoded[tea.V0] shr 16).toChar()
            plainBlock[1] = encoded[tea.V0].toChar()
            plainBlock[2] = (encoded[tea.V0 + 1] shr 16).toChar()
            plainBlock[3] = encoded[tea.V0 + 1].toChar()
            // Rebuilding from the 16-bit chars gives back the two original words as left half V
            // and right half y.
            tea.V = (plainBlock[0].code shl 16) + plainBlock[1].code
            tea.y = (plainBlock[2].code shl 16) + plainBlock[3].code
            CipherQuery.expandKey(subKeys)
            var r = 0
            while (r < 16) {
                // Each round XORs subkey r into the left half, applies CipherQuery.round, mixes
                // the result through roundMix to form the new right half, and moves the old right
                // half to the left.
                tea.V = tea.V xor subKeys[r]
                val fVal: Int = CipherQuery.round(tea.V)
                val mixed: Int = roundMix(tea, fVal)
                tea.V = tea.y
                tea.y = mixed
                r++
                callStateIndexB = (callStateIndexA + 45) % 128
            }
            // Undoes the last round's swap before whitening with subkeys 16 and 17, so subKeys
            // must hold at least 18 entries.
            val swapTmp = tea.V
            tea.V = tea.y
            tea.y = swapTmp
            tea.y = tea.y xor subKeys[16]
            tea.V = tea.V xor subKeys[17]
            // ushr keeps the high 16 bits free of sign extension when splitting each half back
            // into chars.
            plainBlock[0] = (tea.V ushr 16).toChar()
            plainBlock[1] = tea.V.toChar()
            plainBlock[2] = (tea.y ushr 16).toChar()
            plainBlock[3] = tea.y.toChar()
            CipherQuery.expandKey(subKeys)
            output[tea.V0 * 2 + 0] = plainBlock[0]
            output[tea.V0 * 2 + 1] = plainBlock[1]
            output[tea.V0 * 2 + 2] = plainBlock[2]
            output[tea.V0 * 2 + 3] = plainBlock[3]
            // Moves tea.V0 on to the next block.
            advanceBlock(tea)
        }
        // Only the first length chars are kept, which drops any padding in the last block.
        out[0] = String(output, 0, length)
    }

    // Decodes a char string whose first four chars serve as the XOR key for the rest.
    private fun decodeChars(source: String, selector: Int, out: Array<Any?>) {
        val input = source.toCharArray()
        val intKey = CipherCursor()
        val blocks = CipherCursor.decode(keySeed xor 0xA233A6161C05F31L, input, selector)
        intKey.sequenceCounter = 4
        // Starting at index 4 means the four key chars are read but never overwritten, so the
        // order of writes doesn't matter; a ten-char array gives positions 4 to 9, XOR-ed with key
        // chars 0, 1, 2, 3, 0, 1, and a six-char result.
        while (intKey.sequenceCounter < blocks.size) {
            callStateIndexA = (callStateIndexB + 103) % 128
            intKey.stateMask = intKey.sequenceCounter - 4
            val position = intKey.sequenceCounter
            blocks[position] = decodeChar(
                (blocks[intKey.sequenceCounter].code xor blocks[intKey.sequenceCounter % 4].code).toLong(),
                intKey.stateMask.toLong(),
                keySeed
            )
            // Moves intKey.sequenceCounter on to the next char.
            advanceCursor(intKey)
        }
        // blocks must hold at least four chars, or the negative count makes the String constructor
        // throw.
        val result = String(blocks, 4, blocks.size - 4)
        callStateIndexB = (callStateIndexA + 41) % 128
        out[0] = result
    }
}

/**
 * Adapts a SelfieCameraCallback to PrepareCameraResponse, with each method forwarding directly to
 * the callback.
 */
class PrepareSelfieCameraResponse(private val callback: SelfieCameraCallback) :
    PrepareCameraResponse {

    override fun getStep(): CaptureStep {
        return callback.result()
    }

    override fun apply(error: SensorRequest): Boolean {
        // Returns whatever the callback's register reports for the request, without further
        // handling.
        return callback.register(error)
    }
}
