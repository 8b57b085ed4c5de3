package io.unico.sdk.capture

/**
 * Where the capture services' requests go: [currentValue] is the server address (scheme, host,
 * port), set by the host; [shared] is the one the request builder reads. As the loader's
 * SelfieResultBuilder it decrypts a stored name with the given EnumKeyDecryptor.
 */
interface CaptureSettings : SelfieResultBuilder {
    fun currentValue(): String

    companion object {
        @JvmStatic
        var shared: CaptureSettings = DefaultCaptureSettings()
    }
}

/**
 * Settings whose server address is given, or read from the system property
 * io.unico.sdk.capture.server.
 */
class DefaultCaptureSettings(
    private val address: String = System.getProperty("io.unico.sdk.capture.server", "")
) : CaptureSettings {
    override fun currentValue(): String = address

    override fun buildSelfieResult(data: ByteArray, key: Enum<*>): String? =
        EnumKeyDecryptor().decrypt(data, key)
}
