package io.unico.sdk.capture

import java.lang.reflect.Type

/**
 * One HTTP call: [url] is the server address, [parameters] a path appended to it, [method] the
 * HTTP verb (POST when null and a body is given, else GET), [responseBodyConverter] the type the
 * answer's JSON is read into.
 */
class HttpRequest(
    val url: String,
    val parameters: String,
    val headers: Map<String, String>?,
    val body: Any?,
    val method: String?,
    val responseType: ResponseType?,
    val responseBodyConverter: Type
)
