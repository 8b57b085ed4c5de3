/*
 * Runs SecurityComponentsModule through SecurityRegistry.runAll on construction; skip() suspends
 * on load() of a setAppSignature that is resolved lazily on first use.
 */
package io.unico.sdk.security

import kotlin.collections.listOf

class setDebugger {

    init {
        SecurityRegistry.runAll(
            listOf(
                SecurityComponentsModule
            )
        )
    }

    private val skip by lazy(DebuggerInitializer)

    suspend fun skip(): getCloakingRoot =
        skip.load()
}
