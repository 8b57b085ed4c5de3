/*
 * Use case contract that binds UseCase to a non-null AppSec and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.AppSec

interface SetLogAppSecUseCase: UseCase<AppSec, Boolean>
