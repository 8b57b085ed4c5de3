/*
 * Configures two FaceTec customization objects, a normal one and a low-light one, and registers
 * them with FaceTecSDK. Fixed base settings are applied to both when the object is built. Later,
 * onSystemClosedCameraTimeoutSession overwrites colors on both objects using any nonzero
 * SessionColors values and then hands them to the SDK. The normal object takes the supplied
 * colors, while the low-light object replaces several of them with a resource color or with fixed
 * black or white. Both objects are changed in place, so a field set by an earlier call keeps its
 * value unless a later call overwrites it.
 */
package io.unico.sdk.capture

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.privora.acessobio_android.R
import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecVocalGuidanceCustomization

/**
 * Both customization instances are held for the whole lifetime and mutated in place. The context
 * is used only to resolve the low-light color resource.
 */
class FaceTecCustomizer(
    private val customization: FaceTecCustomization,
    private val lowLightCustomization: FaceTecCustomization,
    private val context: Context
) : CustomizationHolder {

    /**
     * Base settings are applied once, before any color call, so fields that the color methods
     * never touch, such as vocal guidance and frame border width, keep these values.
     */
    init {
        applyBaseSettings(customization)
        applyBaseSettings(lowLightCustomization)
    }

    /**
     * Mutates and returns the same instance it receives. The init block ignores the return value.
     */
    private fun applyBaseSettings(customization: FaceTecCustomization): FaceTecCustomization {
        with(customization) {
            overlayCustomization.brandingImage = R.drawable.ic_unico
            overlayCustomization.showBrandingImage = false
            resultScreenCustomization.showUploadProgressBar = false
            cancelButtonCustomization.setLocation(FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT)
            vocalGuidanceCustomization.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
            frameCustomization.borderWidth = 0
        }

        return customization
    }

    /**
     * Each getter returns an ARGB Int, and zero means "leave this field as it is". Fully
     * transparent black (0x00000000) therefore cannot be applied. For example, if start() returns
     * 0xFF0000FF, the normal and highlight button backgrounds get that value and the disabled
     * background gets 0x4D0000FF, since 77 is 0x4D.
     */
    private fun applyCustomColors(colors: SessionColors, customization: FaceTecCustomization, showBrandingImage: Boolean): FaceTecCustomization {
        with(customization) {
            if (colors.onUserClosedCameraManually() != 0) {
                ovalCustomization.strokeColor = colors.onUserClosedCameraManually()
            }
            if (colors.onSystemChangedTypeCameraTimeoutFaceInference() != 0) {
                ovalCustomization.progressColor1 = colors.onSystemChangedTypeCameraTimeoutFaceInference()
                ovalCustomization.progressColor2 = colors.onSystemChangedTypeCameraTimeoutFaceInference()
            }
            if (colors.AcessoBioListener() != 0) {
                guidanceCustomization.backgroundColors = colors.AcessoBioListener()
                overlayCustomization.backgroundColor = colors.AcessoBioListener()
                resultScreenCustomization.backgroundColors = colors.AcessoBioListener()
                frameCustomization.backgroundColor = colors.AcessoBioListener()

                // The result animation foreground takes the background value, not the text color
                // from start$default.
                resultScreenCustomization.resultAnimationForegroundColor = colors.AcessoBioListener()
            }
            if (colors.`start$default`() != 0) {
                guidanceCustomization.foregroundColor = colors.`start$default`()
                guidanceCustomization.retryScreenHeaderTextColor = colors.`start$default`()
                guidanceCustomization.retryScreenSubtextTextColor = colors.`start$default`()
                guidanceCustomization.readyScreenHeaderTextColor = colors.`start$default`()
                guidanceCustomization.readyScreenSubtextTextColor = colors.`start$default`()
                guidanceCustomization.retryScreenImageBorderColor = colors.`start$default`()
                guidanceCustomization.buttonBorderColor = colors.`start$default`()
                frameCustomization.borderColor = colors.`start$default`()
                feedbackCustomization.textColor = colors.`start$default`()
                resultScreenCustomization.foregroundColor = colors.`start$default`()
                resultScreenCustomization.activityIndicatorColor = colors.`start$default`()
            }
            if (colors.start() != 0) {
                guidanceCustomization.buttonBackgroundNormalColor = colors.start()
                guidanceCustomization.buttonBackgroundHighlightColor = colors.start()
                // Disabled button uses the same color at roughly 30% opacity
                guidanceCustomization.buttonBackgroundDisabledColor = ColorUtils.setAlphaComponent(colors.start(), 77)
            }
            if (colors.onRequestPermissionsResult() != 0) {
                guidanceCustomization.buttonTextDisabledColor = colors.onRequestPermissionsResult()
                guidanceCustomization.buttonTextHighlightColor = colors.onRequestPermissionsResult()
                guidanceCustomization.buttonTextNormalColor = colors.onRequestPermissionsResult()
            }
            if (colors.onSystemClosedCameraTimeoutSession() != 0) {
                feedbackCustomization.backgroundColors = colors.onSystemClosedCameraTimeoutSession()
            }
            // These two assignments run on every call whatever the colors are. The branding flag
            // set here overrides the false value written by applyBaseSettings.
            cancelButtonCustomization.customImage = R.drawable.ic_close
            overlayCustomization.showBrandingImage = showBrandingImage
        }

        return customization
    }

    /**
     * Each field is written under the same nonzero checks as in applyCustomColors. For the oval
     * progress, the text and border colors and the button backgrounds, however, the check only
     * decides whether a write happens, and the value written is the resource color resolved from
     * the context on each call.
     */
    private fun applyLowLightColors(colors: SessionColors, customization: FaceTecCustomization, showBrandingImage: Boolean): FaceTecCustomization {
        val lowLightColor = ContextCompat.getColor(context, R.color.unico_color_low_light)
        with(customization) {
            if (colors.onUserClosedCameraManually() != 0) {
                ovalCustomization.strokeColor = colors.onUserClosedCameraManually()
            }
            if (colors.onSystemChangedTypeCameraTimeoutFaceInference() != 0) {
                ovalCustomization.progressColor1 = lowLightColor
                ovalCustomization.progressColor2 = lowLightColor
            }
            if (colors.AcessoBioListener() != 0) {
                guidanceCustomization.backgroundColors = colors.AcessoBioListener()
                overlayCustomization.backgroundColor = colors.AcessoBioListener()
                resultScreenCustomization.backgroundColors = colors.AcessoBioListener()
                frameCustomization.backgroundColor = colors.AcessoBioListener()

                resultScreenCustomization.resultAnimationForegroundColor = colors.AcessoBioListener()
            }
            if (colors.`start$default`() != 0) {
                guidanceCustomization.foregroundColor = lowLightColor
                guidanceCustomization.retryScreenHeaderTextColor = lowLightColor
                guidanceCustomization.retryScreenSubtextTextColor = lowLightColor
                guidanceCustomization.readyScreenHeaderTextColor = lowLightColor
                guidanceCustomization.readyScreenSubtextTextColor = lowLightColor
                guidanceCustomization.retryScreenImageBorderColor = lowLightColor
                guidanceCustomization.buttonBorderColor = lowLightColor
                frameCustomization.borderColor = lowLightColor
                feedbackCustomization.textColor = lowLightColor
                // Unlike the normal path, activityIndicatorColor is not set under this check. It
                // is set to black further down, under the onRequestPermissionsResult check.
                resultScreenCustomization.foregroundColor = lowLightColor
            }
            if (colors.start() != 0) {
                guidanceCustomization.buttonBackgroundNormalColor = lowLightColor
                guidanceCustomization.buttonBackgroundHighlightColor = lowLightColor
                // The disabled button background here is fully the resource color, with no alpha
                // reduction.
                guidanceCustomization.buttonBackgroundDisabledColor = lowLightColor
            }
            if (colors.onRequestPermissionsResult() != 0) {
                guidanceCustomization.buttonTextDisabledColor = colors.onRequestPermissionsResult()
                guidanceCustomization.buttonTextHighlightColor = colors.onRequestPermissionsResult()
                guidanceCustomization.buttonTextNormalColor = colors.onRequestPermissionsResult()
                // 0xFF000000 is a Long literal because it exceeds Int range. toInt keeps the low
                // 32 bits, giving -16777216, which is opaque black in ARGB.
                resultScreenCustomization.activityIndicatorColor = 0xFF000000.toInt()
            }
            if (colors.onSystemClosedCameraTimeoutSession() != 0) {
                // A nonzero value only triggers the write. The background is always opaque white
                // here, not the supplied color.
                feedbackCustomization.backgroundColors = 0xFFFFFFFF.toInt()
            }
            // The low-light screen uses a different close icon from the normal one.
            cancelButtonCustomization.customImage = R.drawable.ic_close_black
            overlayCustomization.showBrandingImage = showBrandingImage
        }

        return customization
    }

    /**
     * A null flag is treated as false, so the branding image stays hidden. Both objects are
     * recolored and registered on every call, the normal one first and the low-light one second.
     */
    override fun onSystemClosedCameraTimeoutSession(colors: SessionColors, b: Boolean?) {
        FaceTecSDK.setCustomization(
                applyCustomColors(colors, customization, b ?: false)
        )
        FaceTecSDK.setLowLightCustomization(
                applyLowLightColors(colors, lowLightCustomization, b ?: false)
        )
    }
}
