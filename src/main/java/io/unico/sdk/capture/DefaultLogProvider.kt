package io.unico.sdk.capture

import io.unico.logger.domain.entities.LogProvider

/**
 * Holds one log's fields in memory, keyed by LogKeyTypes values. An absent key reads as null.
 */
class DefaultLogProvider : LogProvider, LogSource {
    private val properties: MutableMap<String, Any?> = linkedMapOf()
    private var list: List<String>? = null

    @Synchronized
    override fun <T> addProperty(key: String, value: T) {
        properties[key] = value
    }

    @Synchronized
    override fun get(): Map<String, Any> {
        val result = linkedMapOf<String, Any>()
        properties.forEach { (key, value) -> if (value != null) result[key] = value }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    override fun <T> getProperty(key: String): T = properties[key] as T

    @Synchronized
    override fun read(): List<String>? = list

    @Synchronized
    override fun write(list: List<String>) {
        this.list = list
    }
}
