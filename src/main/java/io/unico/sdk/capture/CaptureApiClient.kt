/*
 * Registers a CaptureApi module built from an optional config with the service locator, then
 * forwards each request map to the lazily resolved CaptureApi.
 */
package io.unico.sdk.capture

import kotlin.Lazy

class CaptureApiClient private constructor(config: CaptureApiConfig?) {
    /**
     * The resolver runs only on the first request, after the init block has loaded the module, and
     * lazy keeps its result for later calls.
     */
    private val lazyApi: Lazy<*> = lazy(CaptureApiResolver)

    constructor() : this(null)

    init {
        ServiceLocator.loadModules(listOf(CaptureApiModule.create(config)))
    }

    suspend fun request(map: Map<String, String>): ServiceResult = api().request(map)

    private fun api(): CaptureApi = lazyApi.value as CaptureApi
}
