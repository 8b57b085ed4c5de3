package io.unico.sdk.capture

/**
 * Decrypts data with the key that the given provider constant holds (EnumKeyDecryptor).
 */
interface Decryptor {
    fun decrypt(data: ByteArray, provider: Enum<*>): String?
}
