/*
 * Use case contract over a nullable list of nullable Other and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.Other

interface SetLogOthersUseCase: UseCase<List<Other?>?, Boolean>
