package io.unico.sdk.security

// Hash of the OtpGenerator HMAC: the JCA Mac name.
enum class HmacAlgorithm(private val macName: String) {
    DEFAULT("HmacSHA1");

    fun getMacName(): String = macName
}
