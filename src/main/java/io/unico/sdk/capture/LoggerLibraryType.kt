package io.unico.sdk.capture

import io.unico.logger.domain.di.DomainInjector

/**
 * The logger library: registering it registers the log use cases (DomainInjector), which
 * LoggerPluginFactory looks up.
 */
object LoggerLibraryType {
    val instance: LibraryType = DomainInjector
}
