/*
 * Serves configuration responses by reusing a locally cached one while its expiry is at least one
 * minute away, and otherwise fetching from the config source and writing the fetched result back
 * to the cache. getConfig drives the flow: it loads the cache, checks the expiry through
 * hasValidDate, and falls back to awaitEvent, which fetches and saves. The companion holds a
 * private routine that rebuilds a string from a stored byte table, using helper methods found by
 * reflection and cached in ReflectionCache under integer keys, and writes the result to out[0].
 */
package io.unico.sdk.capture

import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

internal class CachedConfigRepository(
    private val configSource: AcessoBioConfigDataSource,
    private val configCache: ConfigCache,
    private val dateHelper: DateParser
) : ConfigRepository {

    /**
     * The key is only forwarded to the source; the cache load takes no key, so a valid cached
     * response is returned whatever key is requested.
     */
    override suspend fun getConfig(key: String?): ConfigResponse? {

        val cachedResponse = configCache.load()
        if (cachedResponse != null) {
            // Double-check that the cached response is still valid before returning it
            val expiresAt = cachedResponse.expiresAt()
            // If minutesUntil reports 0 or less, the cache is treated as stale and a fetch
            // follows; 1 or more returns the cached value.
            if (hasValidDate(expiresAt))
                return cachedResponse
            else {
                // Cached response is no longer valid, need to make a new request
                val newResponse = awaitEvent(key)
                // On the stale-cache path a null first fetch gets exactly one retry, and a second
                // null is returned as is; the empty-cache path below fetches once.
                return newResponse ?: awaitEvent(key)
            }
        }

        return awaitEvent(key)
    }

    /**
     * Saving happens before the value is returned, so the next getConfig call can find this
     * response in the cache.
     */
    private suspend fun awaitEvent(key: String?): ConfigResponse? = configSource.loadConfig(key).also { configResponse ->
        configCache.save(configResponse)
    }

    private fun hasValidDate(dateText: String): Boolean {
        // An expiry text that cannot be parsed counts as expired, which forces a fetch.
        val date = dateHelper.parse(dateText) ?: return false
        val remaining = dateHelper.minutesUntil(date)
        return remaining >= 1
    }

    private companion object {
        @JvmStatic
        private fun decodeString(encodedLength: Int, startSeed: Int, offset: Int, xorKey: Byte, addKey: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            var length: Int = try {
                // The "s" method is looked up once and stored under this key; later calls,
                // including the one at the index step below, reuse the stored Method.
                val method = (ReflectionCache.methods[-511700685]
                    ?: (ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionType(0L) + 102,
                        TextUtils.getTrimmedLength("") + 91,
                        AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }.toChar()
                    ) as Class<*>)
                        .getMethod(
                            "s",
                            Integer.TYPE,
                            Integer.TYPE
                        )
                        .also {
                            ReflectionCache.methods[-511700685] = it
                        }) as Method
                method.invoke(null, encodedLength, lengthKey) as Int
            } catch (th: Throwable) {
                // Reflective invoke wraps a target's exception in InvocationTargetException, so
                // the cause is rethrown to surface the original error.
                throw (th.cause ?: th)
            }

            // A helper result of -1 selects the table-driven length, and the same flag later
            // shifts the start index by one.
            val byteData = length == -1
            if (byteData) {
                val source = encodedData
                if (source != null) {
                    // Runs every byte through the loaded transform; only the presence of the data is used below
                    val transformed = ByteArray(source.size)
                    var position = 0
                    while (position < transformed.size) {
                        val value = try {
                            val method = (ReflectionCache.methods[-342927639]
                                ?: (ReflectionCache.loadClass(
                                    265 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    106 - ViewConfiguration.getZoomControlsTimeout().let { if (it < 0L) -1 else if (it == 0L) 0 else 1 },
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                ) as Class<*>)
                                    .getMethod(
                                        "y",
                                        Integer.TYPE
                                    )
                                    .also {
                                        ReflectionCache.methods[-342927639] = it
                                    }) as Method
                            // Each byte passes through the "y" helper, whose Method is cached
                            // under its own key.
                            method.invoke(null, source[position].toInt()) as Byte
                        } catch (th: Throwable) {
                            throw (th.cause ?: th)
                        }
                        transformed[position] = value
                        position++
                    }

                    val index = try {
                        // This shares the key used at the length lookup, so the Method stored
                        // there is reused.
                        val method = (ReflectionCache.methods[-511700685]
                            ?: (ReflectionCache.loadClass(
                                PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 102,
                                91 - TextUtils.getOffsetAfter("", 0),
                                (-1 - ExpandableListView.getPackedPositionForChild(0, 0).let { if (it < 0L) -1 else if (it == 0L) 0 else 1 }).toChar()
                            ) as Class<*>)
                                .getMethod(
                                    "s",
                                    Integer.TYPE,
                                    Integer.TYPE
                                )
                                .also {
                                    ReflectionCache.methods[-511700685] = it
                                }) as Method
                        method.invoke(null, offset, indexKey) as Int
                    } catch (th: Throwable) {
                        throw (th.cause ?: th)
                    }
                    // The length comes from one table entry: the entry XORed with MASK's low byte,
                    // plus lengthKey XORed with MASK and cut to an Int, truncated to a signed
                    // byte, so it lies in -128..127 and a result of 0 or below skips all decoding.
                    length = ((source[index].toLong() xor MASK).toInt().toByte() + (lengthKey.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    length = (((values!![offset + (indexKey.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort()
                            + (lengthKey.toLong() xor MASK).toInt()).toShort()).toInt()
                }
            }
            if (length > 0) {
                // The start index is offset plus length minus 2 plus indexKey XORed with MASK,
                // plus 1 in byte mode; with offset 10 and length 5, that gives 13 plus the keyed
                // value.
                state.index = offset + length - 2 + (indexKey.toLong() xor MASK).toInt() + (if (byteData) 1 else 0)
                val first = try {
                    val method = (ReflectionCache.methods[-1271776517]
                        ?: (ReflectionCache.loadClass(
                            KeyEvent.keyCodeFromString("") + 551,
                            View.resolveSizeAndState(0, 0, 0) + 61,
                            (1 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toChar()
                        ) as Class<*>)
                            .getMethod(
                                "v",
                                Any::class.java,
                                Integer.TYPE,
                                Integer.TYPE,
                                Any::class.java
                            )
                            .also {
                                ReflectionCache.methods[-1271776517] = it
                            }) as Method
                    // The "v" helper receives the state and the builder and must leave the first
                    // character in state.current, which is appended next.
                    method.invoke(null, state, startSeed, startKey, builder)
                } catch (th: Throwable) {
                    throw (th.cause ?: th)
                }
                (first as StringBuilder).append(state.current)
                state.previous = state.current

                // A separate copy is made with each byte XORed with MASK's low byte, leaving
                // encodedData itself unchanged.
                val decoded = encodedData?.let { data ->
                    val bytes = ByteArray(data.size)
                    for (position in data.indices) {
                        bytes[position] = (data[position].toLong() xor MASK).toInt().toByte()
                    }
                    bytes
                }
                state.count = 1
                // The count starts at 1 because the first character is already appended, so the
                // output ends up holding exactly length characters.
                while (state.count < length) {
                    if (decoded != null) {
                        // The table is read backwards, with the index decremented after each read.
                        val next = decoded[state.index--]
                        // Each character is a delta from the previous one: with previous 'A' (65),
                        // a byte sum of 6 and an xorKey of 3, 6 xor 3 = 5 gives 'F' (70).
                        state.current = (state.previous.code + ((next + addKey).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val next = (values!![state.index--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((next + addKey).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The caller reads the result from out[0], which stays empty when length is not
            // positive.
            out[0] = builder.toString()
        }

        /**
         * The table is consumed from a computed index toward lower positions, and every entry is
         * XORed with MASK before use.
         */
        private val encodedData: ByteArray? = byteArrayOf(
            114,
            -92,
            -74,
            -90,
            -68,
            -73,
            -66,
            -80,
            -63,
            -16,
            125,
            -71,
            -56,
            -93,
            4,
            -70,
            115,
            -69,
            -79,
            -70,
            -51,
            -74,
            -13,
            -76,
            120,
            -96,
            -80,
            -54,
            -78,
            -80,
            -13,
            -70,
            115,
            -67,
            -67,
            -77,
            -49,
            -96,
            8,
            -76,
            98,
            -72,
            25,
            121,
            -75,
            -56,
            -65
        )

        /**
         * This table is consulted in place of encodedData only in the branches taken when that
         * array is null.
         */
        private var values: ShortArray? = null

        /**
         * Only MASK's low bits take effect, because every XOR result is narrowed to Int, Short or
         * Byte.
         */
        private const val MASK = -0x5e27df0773b9b377L

        /**
         * XORed with MASK, this constant offsets the table position and is also passed to the "s"
         * helper.
         */
        private const val indexKey = 853722258

        /**
         * This constant feeds both the "s" length lookup and, after XOR with MASK, the
         * table-driven length sum.
         */
        private const val lengthKey = -1941549891

        /**
         * This constant is passed unchanged to the "v" helper that produces the first character.
         */
        private const val startKey = -1060466633
    }
}
