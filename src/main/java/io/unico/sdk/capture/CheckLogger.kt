package io.unico.sdk.capture

import io.unico.logger.domain.entities.InfoValue

/**
 * Hands the camera preparation's findings to the log of the last session that
 * LoggerPluginFactory built; before any session they go nowhere.
 */
object CheckLogger {
    var session: LoggerSession? = null

    fun log(status: Boolean?, info: InfoValue) {
        session?.plugin?.onSystemChangedTypeCameraTimeoutFaceInference(status, info)
    }
}
