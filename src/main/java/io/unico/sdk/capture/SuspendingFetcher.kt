package io.unico.sdk.capture

class SuspendingFetcher(
    private val key: String,
    private val sender: Sender,
    private val valueMapper: ValueMapper,
    private val requester: Requester
) {

    suspend fun fetch(params: Map<String, String>): FetchResponse {
        val value = valueMapper.map(key)
        val request = requester.build(value)
        return sender.send(request, params)
    }
}
