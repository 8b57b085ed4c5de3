/*
 * Attaches an ErrorSDK value to every provider from the repository under the ERROR_SDK key,
 * following the same pattern as the other setter use cases.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.ErrorSDK
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase

class DefaultSetLogErrorSdkUseCase(
    private val repository: LogProviderRepository
) : SetLogErrorSdkUseCase {
    override fun execute(param: ErrorSDK?): Boolean? {
        // Returns null for null input, else true once all providers are updated.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.ERROR_SDK.value, param)
            }
            true
        }
    }
}
