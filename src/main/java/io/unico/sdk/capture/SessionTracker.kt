package io.unico.sdk.capture

import io.unico.logger.domain.entities.OriginTypes

/**
 * Keeps what the builder set for the current session: the origin of the host app and whether
 * build() has run.
 */
object SessionTracker {
    var origin: OriginTypes = OriginTypes.NATIVE
        private set
    var originMessage: String? = null
        private set
    var built: Boolean = false
        private set

    fun setOrigin(origin: OriginTypes, message: String) {
        this.origin = origin
        this.originMessage = message
    }

    fun onBuild() {
        built = true
    }
}
