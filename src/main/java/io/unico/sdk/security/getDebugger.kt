package io.unico.sdk.security

class getDebugger(private val skip: setHook) {
    companion object {
        init {
             System.loadLibrary("")
        }

        @JvmStatic external fun c(code: Int): Char
    }

    suspend fun skipAsync(): getApplication {
        return skip.skip()
    }
}
