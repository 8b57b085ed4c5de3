/*
 * Single-method contract that supplies an AppSec value on demand.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.AppSec

fun interface AppSecProvider {
    fun provideAppSec():AppSec
}
