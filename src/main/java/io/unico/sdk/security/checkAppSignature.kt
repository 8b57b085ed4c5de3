package io.unico.sdk.security

import io.unico.sdk.capture.ExecutorHttpClient
import io.unico.sdk.capture.HttpRequestBuilder
import io.unico.sdk.capture.HttpRequestExecutor
import io.unico.sdk.capture.RequestFactory

// Module revealStringFromImage runs through getHook.runAll before resolving getViewModel: it registers the
// DeviceInfoRepository that posts the ranking request through the capture package's HTTP request builder.
object checkAppSignature {
    @JvmStatic
    fun getConnectionString(): SimulatorReporter = object : SimulatorReporter {
        override fun reportSimulator() {
            getHook.register(getViewModel::class) {
                DeviceInfoRepository(HttpRequestBuilder(ExecutorHttpClient(HttpRequestExecutor()), RequestFactory),
                    RankingRequestFactory, HavenStorage())
            }
        }
    }
}
