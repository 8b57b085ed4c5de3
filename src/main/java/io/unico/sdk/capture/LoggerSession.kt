package io.unico.sdk.capture

import io.unico.logger.domain.entities.LogProvider
import io.unico.logger.domain.useCases.AddProviderUseCase

/**
 * One log session: its provider is added to the logger when the session starts, and the logger
 * plugin built on it is what the session hands out.
 */
class LoggerSession private constructor(val logProvider: LogProvider) {
    var plugin: CaptureLogPlugin? = null
        private set

    fun setDependencies(plugin: CaptureLogPlugin): LoggerSession {
        this.plugin = plugin
        return this
    }

    companion object {
        fun addProvider(addProviderUseCase: AddProviderUseCase, logProvider: LogProvider): LoggerSession {
            addProviderUseCase.execute(logProvider)
            return LoggerSession(logProvider)
        }
    }
}
