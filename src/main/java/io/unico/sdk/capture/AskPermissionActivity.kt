/*
 * Adapts a Selfie and a SetLogAppSecUseCase to AppSecValidator: getAppSec reads the selfie's
 * AppSec, and checkAppSec passes the given AppSec to the use case.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.AppSec
import io.unico.logger.domain.useCases.SetLogAppSecUseCase

internal class AskPermissionActivity(private val selfie: UnicoCheckCameraOpener.Selfie,
                                     private val setLogAppSecUseCase: SetLogAppSecUseCase) : AppSecValidator {
    override fun checkAppSec(sec: AppSec) = setLogAppSecUseCase.execute(sec)
    override fun getAppSec() = selfie.appSec()
}
