package io.unico.sdk.capture

/**
 * Keeps the last saved config response for the life of the process.
 */
class InMemoryConfigCache : ConfigCache {
    @Volatile
    private var response: ConfigResponse? = null

    override fun load(): ConfigResponse? = response

    override fun save(response: ConfigResponse?) {
        this.response = response
    }
}
