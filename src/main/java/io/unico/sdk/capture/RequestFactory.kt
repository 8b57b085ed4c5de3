package io.unico.sdk.capture

import java.lang.reflect.Type
import kotlin.coroutines.Continuation

/**
 * The request and callback makers of HttpRequests.kt, under the name the request builder uses.
 */
object RequestFactory {
    fun createRequest(
        url: String,
        parameters: String,
        headers: Map<String, String>?,
        body: Any?,
        method: String?,
        responseType: ResponseType?,
        responseBodyConverter: Type
    ): HttpRequest = io.unico.sdk.capture.createRequest(url, parameters, headers, body, method, responseType, responseBodyConverter)

    @Suppress("UNCHECKED_CAST")
    fun callback(continuation: Continuation<Any>): ResultCallback =
        continuationCallback(continuation as Continuation<Any?>)
}
