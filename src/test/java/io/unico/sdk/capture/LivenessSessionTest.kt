package io.unico.sdk.capture

import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSessionResult
import com.privora.acessobio_android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LivenessSessionTest {

    private class Listener : FaceScanListener {
        var result: FaceTecSessionResult? = null
        var errors = 0
        override fun onFaceScanResult(result: FaceTecSessionResult?) { this.result = result }
        override fun onErrorAcessoBio() { errors++ }
    }

    @Test
    fun customizedSessionReachesTheListener() {
        val customization = FaceTecCustomization()
        val lowLight = FaceTecCustomization()
        val holder: CustomizationHolder = FaceTecCustomizationHolder(customization, lowLight, RuntimeEnvironment.getApplication())
        holder.onSystemClosedCameraTimeoutSession(SessionColors(0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77), null)

        assertEquals(0x11, customization.ovalCustomization.strokeColor)
        assertEquals(0x22, customization.ovalCustomization.progressColor2)
        assertEquals(0x33, customization.frameCustomization.backgroundColor)
        assertEquals(0x44, customization.feedbackCustomization.textColor)
        assertEquals(0x55 and 0x00FFFFFF or (77 shl 24), customization.guidanceCustomization.buttonBackgroundDisabledColor)
        assertEquals(0x77, customization.feedbackCustomization.backgroundColors)
        assertEquals(R.drawable.ic_close, customization.cancelButtonCustomization.customImage)
        assertFalse(customization.overlayCustomization.showBrandingImage)
        // The low-light variant keeps the oval stroke but writes its fixed values.
        assertEquals(0x11, lowLight.ovalCustomization.strokeColor)
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.unico_color_low_light),
            lowLight.ovalCustomization.progressColor1)
        assertEquals(-1, lowLight.feedbackCustomization.backgroundColors)
        assertEquals(R.drawable.ic_close_black, lowLight.cancelButtonCustomization.customImage)

        val listener = Listener()
        FaceTecScanProcessor("session-token", RuntimeEnvironment.getApplication(), listener)

        assertNotNull(listener.result)
        assertEquals(0, listener.errors)
    }

    @Test
    fun sessionThatCannotStartReportsAnError() {
        val listener = Listener()
        FaceTecScanProcessor("", RuntimeEnvironment.getApplication(), listener)

        assertTrue(listener.result == null)
        assertEquals(1, listener.errors)
    }

    @Test
    fun zeroColorsLeaveEarlierValues() {
        val customization = FaceTecCustomization()
        val customizer = FaceTecCustomizer(customization, FaceTecCustomization(), RuntimeEnvironment.getApplication())
        customizer.onSystemClosedCameraTimeoutSession(SessionColors(0x11, 0, 0, 0, 0, 0, 0), true)
        customizer.onSystemClosedCameraTimeoutSession(SessionColors(0, 0, 0, 0, 0, 0, 0), true)

        assertEquals(0x11, customization.ovalCustomization.strokeColor)
        assertTrue(customization.overlayCustomization.showBrandingImage)
    }
}
