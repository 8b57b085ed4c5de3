package io.unico.sdk.capture

/**
 * A store of typed values: adds one entry, returns everything stored, or starts over.
 */
interface ValueStore {
    fun onSystemClosedCameraTimeoutSession(buffer: StoredValue): Boolean

    fun onErrorAcessoBio(): Map<String, Any>

    fun AcessoBioListener(): Boolean
}
