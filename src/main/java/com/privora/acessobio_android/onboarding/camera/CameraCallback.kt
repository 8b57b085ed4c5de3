/*
 * Hands the capture library's prepare-camera result to a CameraListener, posting both outcomes to
 * the main looper so the listener runs on the UI thread. On success the listener gets a new
 * CameraOpener built around the owner held by the UnicoCheckCameraImpl. On error it gets only the
 * error's description.
 */
package com.privora.acessobio_android.onboarding.camera

import android.os.Handler
import android.os.Looper
import com.privora.acessobio_android.services.dto.Error
import io.unico.sdk.capture.PrepareCameraCallback

internal class CameraCallback(private val listener: CameraListener, private val impl: UnicoCheckCameraImpl) : PrepareCameraCallback {
    override fun onSuccess() { Handler(Looper.getMainLooper()).post { notifyReady(listener, impl) } }

    private fun notifyReady(listener: CameraListener, impl: UnicoCheckCameraImpl) {
        listener.onCameraReady(CameraOpener(impl.unicoCheck) as UnicoCheckCameraOpener.Camera)
    }

    override fun onError(error: Error) { Handler(Looper.getMainLooper()).post { notifyFailed(listener, error) } }

    private fun notifyFailed(listener: CameraListener, error: Error) {
        listener.onCameraFailed(error.description)
    }
}
