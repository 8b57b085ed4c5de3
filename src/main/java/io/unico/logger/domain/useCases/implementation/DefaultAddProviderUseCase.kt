/*
 * Registers a log provider in the repository so later setters and log building see it; a null
 * provider is skipped and yields null, not true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogProvider
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.AddProviderUseCase

internal class DefaultAddProviderUseCase(
    private val repository: LogProviderRepository
) : AddProviderUseCase {
    override fun execute(param: LogProvider?): Boolean? {
        param ?: return null
        repository.insert(param)
        return true
    }
}
