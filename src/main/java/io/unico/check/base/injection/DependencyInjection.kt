package io.unico.check.base.injection

import kotlin.reflect.KClass

/**
 * Factories keyed by the class callers ask for. get runs the stored factory on every call, so a
 * factory that looks up other registrations sees the ones current at that time. A class with no
 * factory gives null. A later factory for the same class replaces the earlier one.
 */
object DependencyInjection {
    private val factories: MutableMap<KClass<*>, () -> Any> = mutableMapOf()

    @Synchronized
    fun <T : Any> factory(type: KClass<T>, block: () -> T) {
        factories[type] = block
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(type: KClass<T>): T? {
        val block = synchronized(this) { factories[type] } ?: return null
        return block() as T
    }
}
