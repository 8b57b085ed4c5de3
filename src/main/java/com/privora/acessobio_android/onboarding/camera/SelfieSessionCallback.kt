/*
 * Used by the data-source overload of UnicoCheckCameraImpl.prepareSelfieCamera to pass the prepare
 * result on to a SelfieCameraListener. Each outcome is queued on the main looper before the
 * listener is called, so the listener always runs on the UI thread. On success the listener
 * receives a SelfieCameraOpener over impl.unicoCheck; on failure it receives error.description.
 */
package com.privora.acessobio_android.onboarding.camera

import android.os.Handler
import android.os.Looper
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraOpener
import com.privora.acessobio_android.services.dto.Error
import io.unico.sdk.capture.PrepareCameraCallback

internal class SelfieSessionCallback(private val listener: SelfieCameraListener, private val impl: UnicoCheckCameraImpl) : PrepareCameraCallback {
    override fun onSuccess() { Handler(Looper.getMainLooper()).post { notifyReady(listener, impl) } }

    private fun notifyReady(listener: SelfieCameraListener, impl: UnicoCheckCameraImpl) {
        listener.onCameraReady(SelfieCameraOpener(impl.unicoCheck) as UnicoCheckCameraOpener.Selfie)
    }

    override fun onError(error: Error) { Handler(Looper.getMainLooper()).post { notifyFailed(listener, error) } }

    private fun notifyFailed(listener: SelfieCameraListener, error: Error) {
        listener.onCameraFailed(error.description)
    }
}
