package io.unico.sdk.capture

import android.graphics.Color
import com.privora.acessobio_android.R
import com.privora.acessobio_android.onboarding.IAcessoBioTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeColorResolverTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun hostColoursWinAndUnsetOnesFallBackToTheSdkColours() {
        // The default theme sets nothing except the two colours given here.
        val theme = object : IAcessoBioTheme by ErrorBio() {
            override fun getColorBackground(): Any = "#112233"
            override fun getColorSilhouetteError(): Any = Color.BLUE
        }

        val colors = themeColors(theme, context)

        assertEquals(Color.parseColor("#112233"), colors.colorBackground)
        assertEquals(Color.BLUE, colors.colorSilhouetteError)
        assertEquals(context.getColor(R.color.unico_color_silhouette_success), colors.colorSilhouetteSuccess)
        assertEquals(context.getColor(R.color.unico_color_text_bottom_document), colors.colorTextDocumentBottomDocument)
    }
}
