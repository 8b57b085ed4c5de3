package io.unico.sdk.capture

interface ConfigRepository {
    suspend fun getConfig(key: String?): ConfigResponse?
}
