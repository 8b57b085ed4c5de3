package io.unico.sdk.security

// Ranking response (DeviceInfoRepository's RankingResponse): HavenStorage.resolve reads its entry's ranking token
// and device id and turns them into a getAll.
class getString(private val data: Entry?) {
    fun skip(): Entry? = data

    class Entry(private val ranking: String?, private val deviceId: String?) {
        fun getRanking(): String? = ranking

        fun getDeviceId(): String? = deviceId
    }
}
