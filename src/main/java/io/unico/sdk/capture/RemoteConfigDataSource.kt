package io.unico.sdk.capture

/**
 * Asks the capture server (CaptureSettings' address plus [path]) for the config of a key; a failed
 * request gives null, which CachedConfigRepository treats as a fetch that brought nothing.
 */
class RemoteConfigDataSource(
    private val builder: RequestBuilder,
    private val path: String
) : AcessoBioConfigDataSource {

    override suspend fun loadConfig(key: String?): ConfigResponse? =
        try {
            builder.setPath(path).setBody(mapOf("key" to key)).execute(ConfigResponse::class.java) as ConfigResponse?
        } catch (e: RequestFailedException) {
            null
        }
}
