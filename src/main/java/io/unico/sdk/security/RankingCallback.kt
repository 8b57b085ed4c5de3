/*
 * Sends a request through installerSource and maps the parsed reply into a RankingSession. The
 * builder calls run in order: path from read, a decoded header, the caller's headers map, then a
 * body built from s. Any exception, including a null field in the reply, yields a session with
 * empty strings and false flags.
 */
package io.unico.sdk.security

import android.view.ViewConfiguration
import java.lang.reflect.Type

class RankingCallback(
    private val installerSource: setInstaller,
    private val read: String,

    ) : RankingFetcher {
    override suspend fun fetchIp(
        s: String,
        map: Map<String, String>,
    ): RankingSession {

        return try {
            val installer =
                installerSource.setPath(read)

            val out = arrayOfNulls<Any>(1)
            // Any fling velocity below 65536 shifted right by 16 gives 0 as the shuffle argument.
            Companion.read("", ViewConfiguration.getMinimumFlingVelocity() shr 16, out)
            val installer1 = installer.setHeader((out[0] as String).intern()).setHeaders(map)

            val installer2 = installer1.setBody(getDeviceId(s))

            val type: Type = getDeviceModel::class.java
            val result = installer2.parseResult(type) as getDeviceModel
            // The non-null assertions throw when body, token, validateAt or features is missing,
            // and the catch below turns that into the fallback session.
            RankingSession(
                result.body!!.token!!,
                result.body!!.validateAt!!,
                result.body!!.features!!.geolocationsLogs,
                result.body!!.features!!.statusLogs
            )
        } catch (e: Exception) {
            RankingSession(
                "",
                "",
                false,
                false
            )
        }
    }

    private companion object {
        private var skip = 4700587368943505044L

        private fun read(s: String?, i: Int, os: Array<Any?>) {
            val chars: CharArray? = s?.toCharArray()
            val decodeState2 = NativeCharShuffler()

            val seed = NativeCharShuffler.shuffleChars(skip xor 0x4b587daf26a0f416L, chars, i)

            decodeState2.read = 4
            while (decodeState2.read < seed.size) {
                // Each char from index 4 on is xored with one of the first four: index 5 uses
                // seed[1] and passes offset 1 to DefaultRequestBuilder.D.
                decodeState2.skip = decodeState2.read - 4
                seed[decodeState2.read] =
                    DefaultRequestBuilder.D(
                        seed[decodeState2.read].code xor seed[decodeState2.read % 4].code,
                        decodeState2.skip,
                        skip
                    )
                isSimulator.z(
                    decodeState2,
                    decodeState2
                )
            }
            // The first four chars only serve as the xor key.
            os[0] = String(seed, 4, seed.size - 4)
        }
    }
}
