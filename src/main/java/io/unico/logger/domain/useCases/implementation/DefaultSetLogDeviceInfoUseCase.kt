/*
 * Attaches device information under the DEVICE_INFO key to every provider in the repository,
 * feeding the device section of each log record; a null value stores nothing and returns null,
 * otherwise true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.DeviceInfo
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase

internal class DefaultSetLogDeviceInfoUseCase(
    private val repository: LogProviderRepository
) : SetLogDeviceInfoUseCase {
    override fun execute(param: DeviceInfo?): Boolean? {
        param ?: return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.DEVICE_INFO.value, param)
        }
        return true
    }
}
