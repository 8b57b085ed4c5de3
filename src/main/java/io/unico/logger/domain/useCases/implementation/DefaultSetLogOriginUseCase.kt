/*
 * Records the OriginTypes value on each provider from the repository under the ORIGIN key, so
 * every provider shares one origin.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.entities.OriginTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogOriginUseCase

class DefaultSetLogOriginUseCase(
    private val repository: LogProviderRepository
) : SetLogOriginUseCase {
    override fun execute(param: OriginTypes?): Boolean? {
        // Null input returns null without reading the repository; non-null input returns true.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.ORIGIN.value, param)
            }
            true
        }
    }
}
