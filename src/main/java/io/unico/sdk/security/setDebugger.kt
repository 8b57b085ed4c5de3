package io.unico.sdk.security

import kotlin.collections.listOf

class setDebugger {

    init {
        getHook.runAll(
            listOf(
                setCloakingRoot
            )
        )
    }

    private val skip by lazy(DebuggerInitializer)

    suspend fun skip(): getCloakingRoot =
        skip.load()
}
