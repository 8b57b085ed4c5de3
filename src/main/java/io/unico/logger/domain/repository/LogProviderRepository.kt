/*
 * Storage contract for LogProvider entries: list them all, insert one, and remove one by string
 * id.
 */
package io.unico.logger.domain.repository

import io.unico.logger.domain.entities.LogProvider

interface LogProviderRepository {
    fun getAll(): List<LogProvider>
    fun insert(provider: LogProvider): LogProvider
    fun remove(id: String): Boolean
}
