package io.unico.sdk.capture

class component2(private val capture: prepareDocumentCamera) : getCameraType {
    /**
     * Returns whatever capture.onErrorAcessoBio() returns, with no handling of its own.
     */
    override fun onSystemClosedCameraTimeoutSession(): Any? =
         capture.onErrorAcessoBio()

}
