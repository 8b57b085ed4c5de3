package io.unico.sdk.capture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraServicePreparerTest {

    @Test
    fun preparationWithNoStoredListOpensNothingAndReportsFalse() {
        val opened = mutableListOf<DetectionRequest>()
        val opener = CameraOpener { request -> opened.add(request); throw AssertionError() }
        // The loader's graph: the list store reads the log provider, the tracker writes the config store.
        val preparer = CameraServicePreparer(opener, StringListStoreImpl(DefaultLogProvider()), ConfigStoreReader(DefaultConfigStore()))

        assertEquals(false, preparer.getRequest())
        assertTrue(opened.isEmpty())
    }
}
