/*
 * Use case contract that binds UseCase to a nullable IInfo and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.IInfo

interface SetLogIInfoUseCase: UseCase<IInfo?, Boolean>
