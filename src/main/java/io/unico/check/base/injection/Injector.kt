package io.unico.check.base.injection

/**
 * A module that registers its factories in DependencyInjection when inject() is called.
 */
interface Injector {
    fun inject()
}
