package io.unico.sdk.capture

class HttpResponse(private val statusCode: Int, private val message: String, private val body: Any?) {
    fun statusCode(): Int = statusCode

    fun message(): String = message

    fun body(): Any? = body
}
