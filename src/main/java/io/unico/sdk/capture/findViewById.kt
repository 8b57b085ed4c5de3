package io.unico.sdk.capture

/**
 * The state MapCallback's decode steps through: the read position, the character count, the
 * character just produced and the one before it.
 */
class findViewById {
    @JvmField
    var onSystemChangedTypeCameraTimeoutFaceInference: Int = 0

    @JvmField
    var onUserClosedCameraManually: Int = 0

    @JvmField
    var onSystemClosedCameraTimeoutSession: Char = '\u0000'

    @JvmField
    var AcessoBioListener: Char = '\u0000'
}
