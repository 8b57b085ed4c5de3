/*
 * Adapts a network ResultCallback to a PrepareCallback: success data is passed on as a
 * PrepareCameraServiceResponse, and any failure becomes a CaptureError on the listener.
 */
package com.privora.acessobio_android.prepare

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import io.unico.sdk.capture.PrepareCallback
import io.unico.sdk.capture.CaptureError
import io.unico.sdk.capture.PrepareCameraResultHandler
import io.unico.sdk.capture.ResultCallback

internal class PrepareCameraResponse(
    private val listener: PrepareCallback
) : ResultCallback {

    override fun onSuccess(endpoint: String, code: Int, data: Any?) {
        // Null or wrongly typed data throws here, and any exception, including one from deliver,
        // is reported as INVALID_RESPONSE.
        try {
            PrepareCameraResultHandler.deliver(
                listener,
                data!! as PrepareCameraServiceResponse
            )
        } catch (ex: Exception) {
            listener.onError(CaptureError.INVALID_RESPONSE)
        }
    }

    override fun onFailure(endpoint: String, code: Int, error: Any?) {
        listener.onError(CaptureError.REQUEST_FAILED)
    }
}
