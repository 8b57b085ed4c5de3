/*
 * Use case contract whose two UseCase type arguments are both Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase

interface SetLogStatusUseCase: UseCase<Boolean, Boolean>
