package io.unico.sdk.capture

interface RemoteDataSource {
    suspend fun send(request: RequestPayload): ResponsePayload?
}

/**
 * A request sent to the capture server; [lookupKey] names the credential it is sent with.
 */
interface RequestPayload {
    fun lookupKey(): String
}

/**
 * The capture server's answer to a RequestPayload.
 */
class ResponsePayload
