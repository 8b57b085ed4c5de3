package io.unico.sdk.capture

interface ConfigCache {
    fun load(): ConfigResponse?

    fun save(response: ConfigResponse?)
}
