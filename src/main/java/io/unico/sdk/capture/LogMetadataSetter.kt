package io.unico.sdk.capture

import io.unico.logger.domain.entities.OriginTypes

/**
 * Logs the SDK's origin, platform and version; true when they were logged.
 */
interface LogMetadataSetter {
    fun setLogMetadata(types: OriginTypes?, s: String?): Boolean
}
