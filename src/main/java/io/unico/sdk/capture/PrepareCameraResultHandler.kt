package io.unico.sdk.capture

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

/**
 * Hands a prepared camera response to its listener: first as the success, then as the end of
 * the preparation.
 */
object PrepareCameraResultHandler {

    fun deliver(listener: PrepareCallback, response: PrepareCameraServiceResponse) {
        listener.onSuccess(response)
        listener.onFinish(response)
    }
}
