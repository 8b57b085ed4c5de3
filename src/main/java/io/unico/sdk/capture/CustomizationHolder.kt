package io.unico.sdk.capture

/**
 * Receives the session colors and the branding flag; FaceTecCustomizer applies them to the
 * liveness session's customizations.
 */
interface CustomizationHolder {
    fun onSystemClosedCameraTimeoutSession(colors: SessionColors, b: Boolean?)
}
