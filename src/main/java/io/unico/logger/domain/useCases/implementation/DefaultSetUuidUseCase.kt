/*
 * Generates a random UUID per call and writes its text form to every provider under the UUID key,
 * returning true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetUuidUseCase
import java.util.UUID

class DefaultSetUuidUseCase(
    private val repository: LogProviderRepository
) : SetUuidUseCase {
    override fun execute(param: Any?): Boolean? {
        val uuid = UUID.randomUUID()
        return uuid.toString().takeIf { it.isNotEmpty() }?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.UUID.value, uuid.toString())
            }
            true
        } ?: false
    }
}
