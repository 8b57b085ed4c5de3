package io.unico.sdk.capture

import io.unico.check.base.injection.DependencyInjection
import io.unico.check.base.injection.Injector
import kotlin.reflect.KClass

/**
 * The capture classes' view of the shared DependencyInjection registry.
 */
object ServiceLocator {
    fun loadModules(modules: List<Injector>) {
        modules.forEach { it.inject() }
    }

    fun <T : Any> getOrNull(type: KClass<T>): T? = DependencyInjection.get(type)
}
