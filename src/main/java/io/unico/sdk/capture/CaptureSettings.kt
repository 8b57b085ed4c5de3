package io.unico.sdk.capture

/**
 * Where the capture services' requests go: [currentValue] is the server address (scheme, host,
 * port), set by the host; [shared] is the one the request builder reads.
 */
interface CaptureSettings {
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
}
