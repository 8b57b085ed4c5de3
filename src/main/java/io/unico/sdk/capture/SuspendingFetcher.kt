/*
 * Fetches for one fixed key by mapping it, building a request from the mapped value, then sending
 * that request with the caller's params.
 */
package io.unico.sdk.capture

class SuspendingFetcher(
    private val key: String,
    private val sender: RemoteRequest,
    private val valueMapper: ValueMapper,
    private val requester: Requester
) {

    suspend fun fetch(params: Map<String, String>): ServiceResult {
        val value = valueMapper.map(key)
        val request = requester.build(value)
        return sender.request(request, params)
    }
}
