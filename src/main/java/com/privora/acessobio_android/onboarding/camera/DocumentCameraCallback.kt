/*
 * Serves the documentId overload of UnicoCheckCameraImpl.prepareDocumentCamera and turns its
 * PrepareCameraCallback outcome into DocumentCameraListener calls. Both outcomes go through
 * Handler.post on the main looper, so they are delivered later on the UI thread, never on the
 * calling thread. Success builds a DocumentCameraOpener from impl.unicoCheck, and errors pass only
 * their description.
 */
package com.privora.acessobio_android.onboarding.camera

import android.os.Handler
import android.os.Looper
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraOpener
import com.privora.acessobio_android.services.dto.Error
import io.unico.sdk.capture.PrepareCameraCallback

internal class DocumentCameraCallback(private val listener: DocumentCameraListener, private val impl: UnicoCheckCameraImpl) : PrepareCameraCallback {
    override fun onSuccess() { Handler(Looper.getMainLooper()).post { notifyReady(listener, impl) } }

    private fun notifyReady(listener: DocumentCameraListener, impl: UnicoCheckCameraImpl) {
        // The opener is cast to UnicoCheckCameraOpener.Document because that is the type the
        // listener's onCameraReady takes here.
        listener.onCameraReady(DocumentCameraOpener(impl.unicoCheck) as UnicoCheckCameraOpener.Document)
    }

    override fun onError(error: Error) { Handler(Looper.getMainLooper()).post { notifyFailed(listener, error) } }

    private fun notifyFailed(listener: DocumentCameraListener, error: Error) {
        listener.onCameraFailed(error.description)
    }
}
