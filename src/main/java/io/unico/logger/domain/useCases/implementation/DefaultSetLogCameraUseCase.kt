/*
 * Records the selected camera under the CAMERA key on each provider from getAll(); with no
 * providers registered it still returns true, and a null camera returns null with nothing stored.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.CameraTypes
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogCameraUseCase

internal class DefaultSetLogCameraUseCase(
    private val repository: LogProviderRepository
) : SetLogCameraUseCase {
    override fun execute(param: CameraTypes?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.CAMERA.value, param)
        }
        return true
    }
}
