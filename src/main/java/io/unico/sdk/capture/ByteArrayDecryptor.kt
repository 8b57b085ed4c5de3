package io.unico.sdk.capture

/**
 * Decrypts byte data into text (StringDecryptor).
 */
interface ByteArrayDecryptor {
    fun decrypt(landmarkIn: ByteArray): String?
}
