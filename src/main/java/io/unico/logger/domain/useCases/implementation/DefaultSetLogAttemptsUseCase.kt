/*
 * Stores the attempts list on each provider present in the repository under the ATTEMPTS key,
 * which DefaultGetLogUseCase maps entry by entry; a null list returns null without changes.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.Attempts
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase

internal class DefaultSetLogAttemptsUseCase(
    private val repository: LogProviderRepository,
) : SetLogAttemptsUseCase {
    override fun execute(param: List<Attempts?>?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.ATTEMPTS.value, param)
        }
        return true
    }
}
