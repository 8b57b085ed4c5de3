/*
 * Keeps one lazily built instance per class key and runs a simulator report across a list of
 * security modules. register wraps a factory in lazy, and resolve triggers it on first lookup and
 * returns the cached value after that.
 */
package io.unico.sdk.security

import kotlin.Lazy
import kotlin.reflect.KClass

object SecurityRegistry {
    private val registry: MutableMap<KClass<out Any>, Lazy<Any?>> = mutableMapOf<KClass<out Any>, Lazy<Any?>>()

    @JvmStatic
    public fun runAll(list: List<io.unico.sdk.security.SecurityModule>) {
        // Calls reportSimulator on each module in list order; an empty list does nothing.
        for (element in list) {
            element.reportSimulator()
        }
    }

    @JvmStatic
    public fun <T : Any> register(clazz: KClass<T>, factory: () -> Any?) {
        val entries: MutableMap<KClass<out Any>, Lazy<Any?>> = registry
        // Registering the same class again replaces the earlier lazy and drops any value it
        // already built.
        entries.put(clazz, lazy(factory))
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    public fun <T : Any> resolve(clazz: KClass<T>): T? {
        val entries: MutableMap<KClass<out Any>, Lazy<Any?>> = registry
        // Returns null when the class was never registered or its factory produced null; because
        // the cast is unchecked, a factory of another type fails only where the caller uses the
        // value.
        return entries.get(clazz)?.value as T?
    }
}
