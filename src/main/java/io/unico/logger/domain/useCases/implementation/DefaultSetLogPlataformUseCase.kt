/*
 * Sets the PlatformTypes value on all providers the repository returns, keyed by PLATFORM, and
 * reports true when param is non-null.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.entities.PlatformTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogPlataformUseCase

class DefaultSetLogPlataformUseCase(
    private val repository: LogProviderRepository
) : SetLogPlataformUseCase {
    override fun execute(param: PlatformTypes?): Boolean? {
        // A null param leaves providers untouched and returns null instead of false.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.PLATFORM.value, param)
            }
            true
        }
    }
}
