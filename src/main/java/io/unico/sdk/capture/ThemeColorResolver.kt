/*
 * Builds a ThemeColors from a theme by resolving each of its fourteen color properties. For each
 * property it falls back to a bundled SDK color resource whenever resolution yields 0.
 * resolveColor accepts a color string, a packed color int or a resource id and turns any failure
 * into 0, so one bad value resets only that color. If anything else throws, such as a missing
 * default resource, the whole result becomes the no-argument ThemeColors().
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color
import com.privora.acessobio_android.R
import com.privora.acessobio_android.onboarding.IAcessoBioTheme

fun themeColors(theme: IAcessoBioTheme, context: Context): ThemeColors {
    return try {
        // takeIf treats 0 as "not set", so a color that really parses to 0, such as "#00000000"
        // (fully transparent), is replaced by the default too.
        val colorBackground: Int = resolveColor(theme.colorBackground, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_background)

        val colorSilhouetteSuccess: Int = resolveColor(theme.colorSilhouetteSuccess, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_silhouette_success)
        val colorSilhouetteError: Int = resolveColor(theme.colorSilhouetteError, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_silhouette_error)
        val colorSilhouetteNeutral: Int = resolveColor(theme.colorSilhouetteNeutral, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_silhouette_neutral)

        val colorBoxMessage: Int = resolveColor(theme.colorBoxMessage, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_box_message)
        val colorTextMessage: Int = resolveColor(theme.colorTextMessage, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_text_message)
        val colorBackgroundPopupError: Int = resolveColor(theme.colorBackgroundPopupError, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_background_popup_error)
        val colorTextPopupError: Int = resolveColor(theme.colorTextPopupError, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_text_popup_error)

        // The theme's background and text button properties feed locals named
        // colorButtonPopupError and colorButtonTextPopupError, which go to colorButtonPopupError
        // and colorTextButtonPopupError below.
        val colorButtonPopupError: Int = resolveColor(theme.colorBackgroundButtonPopupError, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_background_button_popup_error)
        val colorButtonTextPopupError: Int = resolveColor(theme.colorTextButtonPopupError, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_text_button_popup_error)

        val colorTakePictureButton: Int = resolveColor(theme.colorBackgroundTakePictureButton, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_background_take_picture_button)
        val colorTakePictureButtonIcon: Int = resolveColor(theme.colorIconTakePictureButton, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_icon_take_picture_button)

        // The bottom-document properties are held in locals named for a selfie bottom sheet and
        // passed on as the two DocumentBottomDocument fields.
        val colorBackgroundSelfieBottomSheet: Int = resolveColor(theme.colorBackgroundBottomDocument, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_background_bottom_document)
        val colorTextSelfieBottomSheet: Int = resolveColor(theme.colorTextBottomDocument, context).takeIf { it != 0 }
            ?: context.resources.getColor(R.color.unico_color_text_bottom_document)

        ThemeColors(
            colorBackground = colorBackground,
            colorSilhouetteSuccess = colorSilhouetteSuccess,
            colorSilhouetteError = colorSilhouetteError,
            colorSilhouetteNeutral =  colorSilhouetteNeutral,
            colorBoxMessage = colorBoxMessage,
            colorTextMessage = colorTextMessage,
            colorBackgroundPopupError = colorBackgroundPopupError,
            colorTextPopupError = colorTextPopupError,
            colorButtonPopupError = colorButtonPopupError,
            colorTextButtonPopupError = colorButtonTextPopupError,
            colorTakePictureButton = colorTakePictureButton,
            colorTakePictureButtonIcon = colorTakePictureButtonIcon,
            colorBackgroundDocumentBottomDocument = colorBackgroundSelfieBottomSheet,
            colorTextDocumentBottomDocument = colorTextSelfieBottomSheet
        )
    } catch (e: Exception) {
        // Catches exceptions from the default lookups, such as Resources.NotFoundException if a
        // bundled color is absent; Errors are not caught.
        ThemeColors()
    }
}

// Accepts a color string, a raw color value (<= 0) or a color resource id; returns 0 when nothing usable is given.
private fun resolveColor(value: Any?, context: Context): Int {
    return try {
        // A positive Int is taken as a resource id, and zero or negative is returned as a packed
        // ARGB value. That covers every opaque color, since alpha 0xFF sets the sign bit:
        // 0xFFFF0000 is -65536 and comes back unchanged, while a positive packed color such as
        // 0x00FF0000 would be looked up as an id.
        when (value) {
            is Int -> if (value > 0) context.resources.getColor(value) else value
            is String -> Color.parseColor(value)
            else -> 0
        }
    } catch (e: Exception) {
        // Any lookup or parse failure, such as IllegalArgumentException from an unrecognised
        // string, becomes 0, which themeColors reads as "use the default".
        0
    }
}
