/*
 * Adapts a ValueStore to ValueHandler by casting each incoming object to StoredValue and returning
 * the store's Boolean result.
 */
package io.unico.sdk.capture

class ValueStoreAdder(private val capture: ValueStore) : ValueHandler {

    override fun onErrorAcessoBio(buffer: Any?): Any? {
        // A null argument or one that is not a StoredValue fails this cast before the store is
        // touched.
        return onSystemClosedCameraTimeoutSession(buffer as StoredValue)
    }

    private fun onSystemClosedCameraTimeoutSession(buffer: StoredValue): Boolean {
        return capture.onSystemClosedCameraTimeoutSession(buffer)
    }
}
