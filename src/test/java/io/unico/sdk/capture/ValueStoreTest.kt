package io.unico.sdk.capture

import org.junit.Assert.assertEquals
import org.junit.Test

class ValueStoreTest {

    @Test
    fun flagsAreNestedApartFromOtherValues() {
        val store = callSuccess()
        val adder = component3(store)
        adder.onErrorAcessoBio(getColorTextPopupError(getColorTextMessage.AcessoBioListener, true))

        val flags = store.onErrorAcessoBio()[getColorTextMessage.onSystemChangedTypeCameraTimeoutFaceInference.AcessoBioListener()]
        assertEquals(mapOf(getColorTextMessage.AcessoBioListener.AcessoBioListener() to true), flags)
    }
}
