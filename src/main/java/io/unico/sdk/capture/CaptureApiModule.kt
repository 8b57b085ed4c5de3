package io.unico.sdk.capture

import io.unico.check.base.injection.DependencyInjection
import io.unico.check.base.injection.Injector

/**
 * Registers the HTTP capture API (posting the request's values as JSON through HttpRequestBuilder).
 */
object CaptureApiModule {
    fun create(config: CaptureApiConfig?): Injector = object : Injector {
        override fun inject() {
            DependencyInjection.factory(CaptureApi::class) {
                HttpCaptureApi(HttpRequestBuilder(ExecutorHttpClient(HttpRequestExecutor()), RequestFactory), config?.path ?: "")
            }
        }
    }

    private class HttpCaptureApi(private val builder: RequestBuilder, private val path: String) : CaptureApi {
        override suspend fun request(map: Map<String, String>): ServiceResult {
            val answer = builder.setPath(path).setBody(map).execute(Map::class.java) as Map<*, *>
            return ServiceResult(answer.entries.associate { (key, value) -> key.toString() to value })
        }
    }
}
