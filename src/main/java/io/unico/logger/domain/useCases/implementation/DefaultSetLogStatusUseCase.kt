/*
 * Writes the Boolean status to every provider under the STATUS key.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogStatusUseCase

class DefaultSetLogStatusUseCase(
    private val repository: LogProviderRepository
) : SetLogStatusUseCase {
    override fun execute(param: Boolean?): Boolean? {
        // A false status is still stored and returns true; only null is skipped, and it returns
        // null.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.STATUS.value, param)
            }
            true
        }
    }
}
