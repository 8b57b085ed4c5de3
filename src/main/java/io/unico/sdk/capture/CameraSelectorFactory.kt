/*
 * Builds CameraX selectors that keep only cameras with the requested lens facing and then order
 * them by Camera2 hardware level, most capable first. CameraX takes the first camera the filters
 * leave, so the highest level is preferred.
 */
package io.unico.sdk.capture

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import kotlin.jvm.JvmStatic

object CameraSelectorFactory {

    @JvmStatic
    fun create(lensFacing : Int): CameraSelector =
        CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .addCameraFilter(::sortByHardwareLevel)
            .build()

    // The hardware levels from lowest to highest; their constants are not in that order.
    private val hardwareLevels = listOf(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
    )

    // Puts the cameras with the highest supported hardware level first.
    private fun sortByHardwareLevel(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        return cameraInfos
            .map { it to Camera2CameraInfo.from(it) }
            .sortedByDescending {
                // indexOf gives each camera's rank in hardwareLevels, and a level not in the list
                // gives -1 and sorts last. Example: LIMITED ranks 2 and FULL ranks 3, so the FULL
                // camera comes first. sortedByDescending is stable, so cameras with equal levels
                // keep their order.
                hardwareLevels.indexOf(it.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL))
            }.map { it.first }
    }
}
