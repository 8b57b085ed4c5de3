package io.unico.sdk.capture

import android.os.Bundle

/**
 * The capture screens' colours (0 = not set, the screen keeps its default), built from the host's
 * theme by [themeColors] or read from a screen's intent extras by [CaptureThemeParser.fromExtras].
 */
data class ThemeColors(
    val colorBackground: Int = 0,
    val colorSilhouetteSuccess: Int = 0,
    val colorSilhouetteError: Int = 0,
    val colorSilhouetteNeutral: Int = 0,
    val colorBoxMessage: Int = 0,
    val colorTextMessage: Int = 0,
    val colorBackgroundPopupError: Int = 0,
    val colorTextPopupError: Int = 0,
    val colorButtonPopupError: Int = 0,
    val colorTextButtonPopupError: Int = 0,
    val colorTakePictureButton: Int = 0,
    val colorTakePictureButtonIcon: Int = 0,
    val colorBackgroundDocumentBottomDocument: Int = 0,
    val colorTextDocumentBottomDocument: Int = 0,
) {
    // selfie screen
    fun getMaskBackgroundColor() = colorBackground
    fun getFrameColor() = colorSilhouetteNeutral
    fun getFrameSuccessColor() = colorSilhouetteSuccess
    fun getFrameErrorColor() = colorSilhouetteError
    fun getStatusBackgroundColor() = colorBoxMessage
    fun getStatusTextColor() = colorTextMessage
    fun getCaptureButtonColor() = colorTakePictureButton
    fun getCaptureIconColor() = colorTakePictureButtonIcon

    // document screen
    fun getMaskColor() = colorSilhouetteNeutral
    fun getBottomBackgroundColor() = colorBackgroundDocumentBottomDocument
    fun getTextColor() = colorTextDocumentBottomDocument
    fun getButtonBackgroundColor() = colorTakePictureButton
    fun getButtonIconColor() = colorTakePictureButtonIcon
}

/**
 * Reads the colours a capture screen's intent carries, one Int extra per [ThemeColors] field,
 * under the field's name; a missing extra reads as 0.
 */
object CaptureThemeParser {
    @JvmStatic
    fun fromExtras(extras: Bundle) = ThemeColors(
        colorBackground = extras.getInt("colorBackground"),
        colorSilhouetteSuccess = extras.getInt("colorSilhouetteSuccess"),
        colorSilhouetteError = extras.getInt("colorSilhouetteError"),
        colorSilhouetteNeutral = extras.getInt("colorSilhouetteNeutral"),
        colorBoxMessage = extras.getInt("colorBoxMessage"),
        colorTextMessage = extras.getInt("colorTextMessage"),
        colorBackgroundPopupError = extras.getInt("colorBackgroundPopupError"),
        colorTextPopupError = extras.getInt("colorTextPopupError"),
        colorButtonPopupError = extras.getInt("colorButtonPopupError"),
        colorTextButtonPopupError = extras.getInt("colorTextButtonPopupError"),
        colorTakePictureButton = extras.getInt("colorTakePictureButton"),
        colorTakePictureButtonIcon = extras.getInt("colorTakePictureButtonIcon"),
        colorBackgroundDocumentBottomDocument = extras.getInt("colorBackgroundDocumentBottomDocument"),
        colorTextDocumentBottomDocument = extras.getInt("colorTextDocumentBottomDocument"),
    )
}
