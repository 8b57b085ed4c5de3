/*
 * Records the camera type under the TYPE key on every provider the repository returns at call
 * time; this call does not reach providers registered later. Null input returns null, anything
 * else true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.BaseCameraTypes
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogCameraTypeUseCase

internal class DefaultSetLogCameraTypeUseCase(
    private val repository: LogProviderRepository
) : SetLogCameraTypeUseCase {
    override fun execute(param: BaseCameraTypes?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.TYPE.value, param)
        }
        return true
    }
}
