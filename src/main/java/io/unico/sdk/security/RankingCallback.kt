package io.unico.sdk.security

import android.view.ViewConfiguration
import java.lang.reflect.Type

class RankingCallback(
    private val installerSource: setInstaller,
    private val read: String,

    ) : component1 {
    override suspend fun fetchIp(
        s: String,
        map: Map<String, String>,
    ): getIp {

        return try {
            val installer =
                installerSource.skip(read)

            val out = arrayOfNulls<Any>(1)
            Companion.read("", ViewConfiguration.getMinimumFlingVelocity() shr 16, out)
            val installer1 = installer.withText((out[0] as String).intern()).withMap(map)

            val installer2 = installer1.read(getDeviceId(s))

            val type: Type = getDeviceModel::class.java
            val result = installer2.fetch(type) as getDeviceModel
            getIp(
                result.payload().skip(),
                result.payload().label(),
                result.payload().flags().flagged(),
                result.payload().flags().skip()
            )
        } catch (e: Exception) {
            getIp(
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
            val decodeState2 = DecodeState2()

            val seed = DecodeState2.shuffleChars(skip xor 0x4b587daf26a0f416L, chars, i)

            decodeState2.read = 4
            while (decodeState2.read < seed.size) {
                decodeState2.skip = decodeState2.read - 4
                seed[decodeState2.read] =
                    setOnFocusChangeListener.D(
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
