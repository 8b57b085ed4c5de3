package io.unico.sdk.capture

/**
 * The seven colors of a liveness session, in the order FaceTecCustomizer reads them. Zero means
 * "leave as is".
 */
class SessionColors(
    private val ovalStroke: Int,
    private val ovalProgress: Int,
    private val background: Int,
    private val foreground: Int,
    private val buttonBackground: Int,
    private val buttonText: Int,
    private val feedbackBackground: Int
) {
    fun onUserClosedCameraManually(): Int = ovalStroke

    fun onSystemChangedTypeCameraTimeoutFaceInference(): Int = ovalProgress

    fun AcessoBioListener(): Int = background

    fun `start$default`(): Int = foreground

    fun start(): Int = buttonBackground

    fun onRequestPermissionsResult(): Int = buttonText

    fun onSystemClosedCameraTimeoutSession(): Int = feedbackBackground
}
