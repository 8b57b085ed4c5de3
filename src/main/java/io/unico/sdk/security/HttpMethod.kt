package io.unico.sdk.security

// Request methods of DefaultRequestBuilder: direct for parseBody, mirror for parseResult.
enum class HttpMethod(private val sequence: String) {
    direct("GET"),
    mirror("POST");

    fun getSequence(): String = sequence
}
