/*
 * Use case contract that binds UseCase to a string-keyed map and a String.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase

interface MapToJsonUseCase: UseCase<Map<String, Any?>, String>
