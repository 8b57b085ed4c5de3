package io.unico.sdk.capture

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraSelectorFactoryTest {

    private fun camera(id: String, facing: Int, level: Int): CameraInfo {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level)
        return CameraInfo(id, facing, characteristics)
    }

    @Test
    fun keepsTheLensFacingAndPutsTheHighestHardwareLevelFirst() {
        val limited = camera("0", CameraSelector.LENS_FACING_BACK,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        val front = camera("1", CameraSelector.LENS_FACING_FRONT,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        val full = camera("2", CameraSelector.LENS_FACING_BACK,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)

        val legacy = camera("3", CameraSelector.LENS_FACING_BACK,
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)

        val chosen = CameraSelectorFactory.create(CameraSelector.LENS_FACING_BACK).filter(listOf(legacy, limited, front, full))

        assertEquals(listOf(full, limited, legacy), chosen)
    }
}
