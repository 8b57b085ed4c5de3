package io.unico.sdk.security

internal class RootAdapter(private val apps: RootDetector) : UseCase<Void?, Boolean> {
    override fun execute(input: Void?): Boolean = apps.isDetected()
}
