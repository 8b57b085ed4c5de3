package io.unico.sdk.capture

import org.junit.Assert.assertEquals
import org.junit.Test

class ValueStoreTest {

    @Test
    fun flagsAreNestedApartFromOtherValues() {
        val store = ValueStoreImpl()
        val adder = ValueStoreAdder(store)
        adder.onErrorAcessoBio(StoredValue(StoredValueKind.AcessoBioListener, true))

        val flags = store.onErrorAcessoBio()[StoredValueKind.onSystemChangedTypeCameraTimeoutFaceInference.AcessoBioListener()]
        assertEquals(mapOf(StoredValueKind.AcessoBioListener.AcessoBioListener() to true), flags)
    }
}
