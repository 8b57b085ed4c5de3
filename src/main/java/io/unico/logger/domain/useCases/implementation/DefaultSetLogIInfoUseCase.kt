/*
 * Sets an IInfo object as a property under the IINFO key on every provider returned by the
 * repository.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.IInfo
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogIInfoUseCase

class DefaultSetLogIInfoUseCase(
    private val repository: LogProviderRepository
) : SetLogIInfoUseCase {
    override fun execute(param: IInfo?): Boolean? {
        // An exception from any addProperty call propagates and leaves providers earlier in the
        // list already updated.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.IINFO.value, param)
            }
            true
        }
    }
}
