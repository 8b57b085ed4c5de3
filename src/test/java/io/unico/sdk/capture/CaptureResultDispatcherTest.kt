package io.unico.sdk.capture

import com.privora.acessobio_android.services.dto.Error
import org.junit.Assert.assertEquals
import org.junit.Test

class CaptureResultDispatcherTest {

    @Test
    fun errorReachesTheCallbackWithTheCaptureErrorsCodeAndDescription() {
        val received = mutableListOf<String>()
        val callback = object : PrepareCameraCallback {
            override fun onError(error: Error) {
                received.add("${error.code}: ${error.description}")
            }

            override fun onSuccess() {
                received.add("success")
            }
        }

        CaptureResultDispatcher.dispatchError(callback, CaptureError.CAMERA_START_FAILED)
        CaptureResultDispatcher.dispatchSuccess(callback)

        assertEquals(
            listOf("${CaptureError.CAMERA_START_FAILED.code}: ${CaptureError.CAMERA_START_FAILED.description}", "success"),
            received
        )
    }
}
