package io.unico.sdk.capture

class component3(private val capture: prepareDocumentCamera) : component5 {

    override fun onErrorAcessoBio(buffer: Any?): Any? {
        // A null buffer or one of any other type makes this cast throw before capture is called.
        return onSystemClosedCameraTimeoutSession(buffer as getColorTextPopupError)
    }

    private fun onSystemClosedCameraTimeoutSession(buffer: getColorTextPopupError): Boolean {
        return capture.onSystemClosedCameraTimeoutSession(buffer)
    }
}
