/*
 * Pushes a Geolocation onto each log provider the repository holds, stored under the GEOLOCATION
 * key.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.Geolocation
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase

class DefaultSetLogGeolocationUseCase(
    private val repository: LogProviderRepository
) : SetLogGeolocationUseCase {
    override fun execute(param: Geolocation?): Boolean? {
        // The repository is read on each call, so a provider added after this call does not
        // receive this value from it.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.GEOLOCATION.value, param)
            }
            true
        }
    }
}
