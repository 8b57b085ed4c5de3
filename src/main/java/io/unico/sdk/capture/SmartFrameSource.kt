package io.unico.sdk.capture

import io.unico.sdk.security.UnicoSecuritySDK

/**
 * Collects the security SDK's state for the log's "others" entry.
 */
class SmartFrameSource(private val securitySDK: UnicoSecuritySDK) : LogDataProvider {
    override fun collect(): Map<String, Any?> = securitySDK.securityInfo()
}
