/*
 * Runs root detection as a use case that ignores its input and returns whether the detector
 * reports root.
 */
package io.unico.sdk.security

import io.unico.check.base.domain.useCases.UseCase

internal class RootAdapter(private val apps: RootDetector) : UseCase<Void?, Boolean> {
    override fun execute(input: Void?): Boolean = apps.isDetected()
}
