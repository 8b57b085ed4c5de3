/*
 * Use case contract that binds UseCase to a String and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase

interface SetLogDomainUseCase: UseCase<String, Boolean>
