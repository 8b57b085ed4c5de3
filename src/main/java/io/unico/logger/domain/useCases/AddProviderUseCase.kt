/*
 * Use case contract that binds the shared UseCase type to LogProvider and Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.LogProvider

interface AddProviderUseCase: UseCase<LogProvider, Boolean>
