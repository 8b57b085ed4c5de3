/*
 * Puts the capture data under the CAPTURE key on all registered providers, where the log builder
 * turns it into the capture section with toMap(); null input returns null instead of true.
 */
package io.unico.logger.domain.useCases.implementation

import io.unico.logger.domain.entities.Capture
import io.unico.logger.domain.entities.LogKeyTypes
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.SetLogCaptureUseCase

internal class DefaultSetLogCaptureUseCase(
    private val repository: LogProviderRepository
) : SetLogCaptureUseCase {
    override fun execute(param: Capture?): Boolean? {
        if (param == null) return null
        repository.getAll().forEach { provider ->
            provider.addProperty(LogKeyTypes.CAPTURE.value, param)
        }
        return true
    }
}
