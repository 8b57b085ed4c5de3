package io.unico.sdk.capture

/**
 * Registers the SDK's libraries at start, in the order given.
 */
object LibraryRegistry {
    fun register(types: List<LibraryType>) {
        ServiceLocator.loadModules(types)
    }
}
