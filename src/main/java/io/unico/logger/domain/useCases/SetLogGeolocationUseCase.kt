/*
 * Use case contract that binds UseCase to a nullable Geolocation and Boolean.
 */
package io.unico.logger.domain.useCases

import io.unico.check.base.domain.useCases.UseCase
import io.unico.logger.domain.entities.Geolocation

interface SetLogGeolocationUseCase: UseCase<Geolocation?, Boolean>
