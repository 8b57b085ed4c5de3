package io.unico.sdk.capture

import io.unico.logger.domain.entities.DeviceInfo
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase

/**
 * Reads the device info from the opener and writes it into the log.
 */
internal class LoggingUnicoCheckCamera(
    private val documentCameraOpener: DocumentCameraOpener,
    private val setLogDeviceInfoUseCase: SetLogDeviceInfoUseCase
) : UnicoCheckCamera {
    override fun check(deviceInfo: DeviceInfo?): Boolean? = setLogDeviceInfoUseCase.execute(deviceInfo)

    override fun getDeviceInfo(): DeviceInfo = documentCameraOpener.request
}
