package io.unico.sdk.security

// Module revealStringFromImage runs through getHook.runAll before resolving getViewModel. No given class
// implements getViewModel, so it registers nothing and that lookup ends in revealStringFromImage's NotImplementedError.
object checkAppSignature {
    @JvmStatic
    fun getConnectionString(): getSimulator = object : getSimulator {
        override fun reportSimulator() {
        }
    }
}
