/*
 * Answers getRequest with the DeviceInfo fetched from the injected DeviceInfoProvider on every
 * call, without caching it.
 */
package io.unico.sdk.capture

import io.unico.logger.domain.entities.DeviceInfo

internal class DocumentCameraListener(private val deviceInfoSource: DeviceInfoProvider) : DocumentCameraOpener {

    override fun getRequest() = deviceInfo()

    private fun deviceInfo(): DeviceInfo = deviceInfoSource.getDeviceInfo()
}
