/*
 * Use case contract that binds UseCase to Any? and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase

interface SetUuidUseCase: UseCase<Any?, Boolean>
