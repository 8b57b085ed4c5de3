/*
 * Holds the Android color resource IDs for a capture screen's background, silhouette states,
 * message box, error popup, take-picture button and bottom area. Each property is an R.color
 * reference rather than a color value, and defaults to the library's resource, so a caller sets
 * only the colors it changes.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.R

/**
 * The four popup-error colors are private constructor properties. They can still be passed in and
 * still count in equals, hashCode, copy and toString, but outside code cannot read them by name.
 */
data class CaptureColors(
    // background
    val background: Int = R.color.unico_color_background,

    // silhuette
    val silhouetteSuccess: Int = R.color.unico_color_silhouette_success,
    val silhouetteError: Int = R.color.unico_color_silhouette_error,
    val silhouetteNeutral: Int = R.color.unico_color_silhouette_neutral,

    // box message
    val boxMessage: Int = R.color.unico_color_box_message,
    val textMessage: Int = R.color.unico_color_text_message,

    // popup error
    private val backgroundPopupError: Int = R.color.unico_color_background_popup_error,
    private val textPopupError: Int = R.color.unico_color_text_popup_error,
    private val backgroundButtonPopupError: Int = R.color.unico_color_background_button_popup_error,
    private val textButtonPopupError: Int = R.color.unico_color_text_button_popup_error,

    // takePicture Button
    val backgroundTakePictureButton: Int = R.color.unico_color_background_take_picture_button,
    val iconTakePictureButton: Int = R.color.unico_color_icon_take_picture_button,

    // bottom
    val backgroundBottomDocument: Int = R.color.unico_color_background_bottom_document,
    val textBottomDocument: Int = R.color.unico_color_text_bottom_document,
)
