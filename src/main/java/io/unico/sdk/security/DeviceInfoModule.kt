package io.unico.sdk.security

import io.unico.sdk.capture.ExecutorHttpClient
import io.unico.sdk.capture.HttpRequestBuilder
import io.unico.sdk.capture.HttpRequestExecutor
import io.unico.sdk.capture.RequestFactory

// Module revealStringFromImage runs through SecurityRegistry.runAll before resolving getViewModel: it registers the
// DeviceInfoRepository that posts the ranking request through the capture package's HTTP request builder.
object DeviceInfoModule {
    @JvmStatic
    fun getConnectionString(): SecurityModule = object : SecurityModule {
        override fun reportSimulator() {
            SecurityRegistry.register(getViewModel::class) {
                DeviceInfoRepository(HttpRequestBuilder(ExecutorHttpClient(HttpRequestExecutor()), RequestFactory),
                    RankingRequestFactory, HavenStorage())
            }
        }
    }
}
