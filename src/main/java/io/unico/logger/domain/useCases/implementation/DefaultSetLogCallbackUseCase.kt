/*
 * Sets the callback string on each provider currently registered, and the log builder copies it
 * into its callback field; a null string is ignored with a null result, otherwise true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogCallbackUseCase

internal class DefaultSetLogCallbackUseCase(
    private val repository: LogProviderRepository
) : SetLogCallbackUseCase {
    override fun execute(param: String?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.CALLBACK.value, param)
        }
        return true
    }
}
