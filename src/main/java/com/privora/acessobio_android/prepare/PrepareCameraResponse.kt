package com.privora.acessobio_android.prepare

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse
import io.unico.sdk.capture.CameraPrepareListener
import io.unico.sdk.capture.CaptureErrors
import io.unico.sdk.capture.PrepareCameraResultHandler
import io.unico.sdk.capture.ServiceCallback

internal class PrepareCameraResponse(
    private val listener: CameraPrepareListener
) : ServiceCallback {

    override fun onSuccess(endpoint: String, code: Int, data: Any?) {
        // A null or wrongly typed payload throws here, as does any exception raised during
        // delivery; all are reported as INVALID_RESPONSE.
        try {
            PrepareCameraResultHandler.deliver(
                listener,
                data!! as PrepareCameraServiceResponse
            )
        } catch (ex: Exception) {
            listener.onErrorAcessoBio(CaptureErrors.INVALID_RESPONSE)
        }
    }

    /**
     * Every failure maps to REQUEST_FAILED, whatever the code or error.
     */
    override fun onFailure(endpoint: String, code: Int, error: Any?) {
        listener.onErrorAcessoBio(CaptureErrors.REQUEST_FAILED)
    }
}
