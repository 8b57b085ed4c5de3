/*
 * Applies a version string to all repository providers under the VERSION key.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogVersionUseCase

class DefaultSetLogVersionUseCase(
    private val repository: LogProviderRepository
) : SetLogVersionUseCase {
    override fun execute(param: String?): Boolean? {
        // Any non-null string, including an empty one, is stored and yields true; null yields
        // null.
        return param?.let {
            val providers = repository.getAll()
            providers.forEach { logProvider ->
                logProvider.addProperty(LogKeyTypes.VERSION.value, param)
            }
            true
        }
    }
}
