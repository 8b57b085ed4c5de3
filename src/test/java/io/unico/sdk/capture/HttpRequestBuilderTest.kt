package io.unico.sdk.capture

import io.unico.sdk.capture.server.CaptureServerStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

class HttpRequestBuilderTest {

    private val server = CaptureServerStub()
    private val previous = CaptureSettings.shared

    @Before
    fun pointSettingsAtTheStub() {
        CaptureSettings.shared = DefaultCaptureSettings(server.address())
    }

    @After
    fun stop() {
        CaptureSettings.shared = previous
        server.close()
    }

    private fun builder() = HttpRequestBuilder(ExecutorHttpClient(HttpRequestExecutor()), RequestFactory)

    @Test
    fun bodyIsSentAsJsonWithItsMethodToTheSettingsAddressAndPath() = runBlocking {
        val answer = builder()
            .setPath("/v1/check")
            .setMethod("PUT")
            .setHeaders(mapOf("Authorization" to "t"))
            .setBody(mapOf("token" to "abc"))
            .execute(Map::class.java) as Map<*, *>

        assertEquals(mapOf("token" to "abc", "method" to "PUT", "path" to "/v1/check"), answer)
    }

    @Test
    fun captureApiClientPostsItsValuesThroughTheRegisteredApi() = runBlocking {
        val answer = CaptureApiClient().request(mapOf("session" to "s1"))

        assertEquals(mapOf("session" to "s1", "method" to "POST", "path" to "/"), answer.values)
    }

    @Test
    fun refusedRequestFailsWithRequestFailedException() = runBlocking<Unit> {
        try {
            builder().setPath("/v1").setBody("not json").execute(Map::class.java)
            fail("a 400 answer must fail the request")
        } catch (expected: RequestFailedException) {
        }
    }
}
