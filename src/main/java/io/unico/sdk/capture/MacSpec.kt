package io.unico.sdk.capture

/**
 * The HMAC a one-time code is computed with (the time-based code's usual default is HMAC-SHA1).
 */
enum class MacSpec(private val algorithm: String) {
    DEFAULT("HmacSHA1");

    fun algorithm(): String = algorithm
}
