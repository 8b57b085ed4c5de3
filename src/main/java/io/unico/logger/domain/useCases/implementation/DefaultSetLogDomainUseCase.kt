/*
 * Copies a domain string onto every provider the repository returns, as a property under the
 * DOMAIN key.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogDomainUseCase

class DefaultSetLogDomainUseCase(
    private val repository: LogProviderRepository
) : SetLogDomainUseCase {
    override fun execute(param: String?): Boolean? {
        // Null input touches no provider and returns null; otherwise true, even when there are no
        // providers.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.DOMAIN.value, param)
            }
            true
        }
    }
}
