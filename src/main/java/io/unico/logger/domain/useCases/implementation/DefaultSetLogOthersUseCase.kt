/*
 * Adds a list of Other entries to every provider under the OTHERS key, passing the list itself
 * rather than its items.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.entities.Other
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogOthersUseCase

class DefaultSetLogOthersUseCase(
    private val repository: LogProviderRepository
) : SetLogOthersUseCase {
    override fun execute(param: List<Other?>?): Boolean? {
        // Only a null list is skipped; an empty list or a list with null elements still reaches
        // the providers.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.OTHERS.value, param)
            }
            true
        }
    }
}
