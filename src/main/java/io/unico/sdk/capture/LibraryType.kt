package io.unico.sdk.capture

import io.unico.check.base.injection.Injector

/**
 * A library the SDK registers at start: a module that registers its factories when injected.
 */
typealias LibraryType = Injector
