/*
 * Lets callers await a SecurityChecker's skip result and declares a native char function in its
 * companion.
 */
package io.unico.sdk.security

class getDebugger(private val skip: SecurityChecker) {
    companion object {
        init {
             System.loadLibrary("")
        }

        @JvmStatic external fun c(code: Int): Char
    }

    suspend fun skipAsync(): CheckerResult {
        return skip.skip()
    }
}
