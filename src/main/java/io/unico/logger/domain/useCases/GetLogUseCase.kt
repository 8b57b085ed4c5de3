/*
 * Use case contract that binds UseCase to Any? and a list of string-keyed maps.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase

interface GetLogUseCase : UseCase<Any?, List<Map<String, Any?>>>
