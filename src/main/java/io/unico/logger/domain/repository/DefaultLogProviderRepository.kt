package io.unico.logger.domain.repository

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.entities.LogProvider

/**
 * Keeps the providers in memory, in insertion order. A provider's id is the uuid that
 * SetUuidUseCase stored on it.
 */
internal class DefaultLogProviderRepository : LogProviderRepository {
    private val providers: MutableList<LogProvider> = mutableListOf()

    @Synchronized
    override fun getAll(): List<LogProvider> = providers.toList()

    @Synchronized
    override fun insert(provider: LogProvider): LogProvider {
        providers.add(provider)
        return provider
    }

    @Synchronized
    override fun remove(id: String): Boolean =
        providers.removeAll { it.getProperty<String?>(LogKeyTypes.UUID.value) == id }
}
