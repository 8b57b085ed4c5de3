/*
 * Stamps the given AppSec on every provider currently in the repository under the APPSEC key,
 * where DefaultGetLogUseCase reads it; null input changes nothing and returns null, otherwise
 * true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogAppSecUseCase

internal class DefaultSetLogAppSecUseCase(
    private val repository: LogProviderRepository,
) : SetLogAppSecUseCase {
    override fun execute(param: AppSec?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.APPSEC.value, param)
        }
        return true
    }
}
