/*
 * Top-level helpers, exposed to Java as the HttpRequests class, that build an HttpRequest and
 * adapt the callback-style ResultCallback to a coroutine Continuation.
 */
@file:JvmName("HttpRequests")

package io.unico.sdk.capture

import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun createRequest(
    url: String,
    parameters: String,
    headers: Map<String, String>?,
    body: Any?,
    method: String?,
    responseType: ResponseType?,
    responseBodyConverter: Type
): HttpRequest = HttpRequest(url, parameters, headers, body, method, responseType, responseBodyConverter)

/**
 * On success the continuation resumes with the body alone and on failure with a
 * RequestFailedException, so code and message are dropped. The executor must call only one of the
 * two methods per request, since a continuation resumes once.
 */
fun continuationCallback(continuation: Continuation<Any?>): ResultCallback =
    object : ResultCallback {
        override fun onSuccess(code: String, message: Int, body: Any?) {
            continuation.resume(body)
        }

        override fun onFailure(code: String, message: Int, body: Any?) {
            continuation.resumeWithException(RequestFailedException(""))
        }
    }
