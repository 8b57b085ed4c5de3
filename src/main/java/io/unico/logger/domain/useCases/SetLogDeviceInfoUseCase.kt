/*
 * Use case contract that binds UseCase to a nullable DeviceInfo and Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.DeviceInfo

interface SetLogDeviceInfoUseCase: UseCase<DeviceInfo?, Boolean>
