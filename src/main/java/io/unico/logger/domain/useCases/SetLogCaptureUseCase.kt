/*
 * Use case contract that binds UseCase to a nullable Capture and a Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.Capture

interface SetLogCaptureUseCase: UseCase<Capture?, Boolean>
