/*
 * Exposes the store's combined result map through the ValueSupplier interface.
 */
package io.unico.sdk.capture

class ValueStoreReader(private val capture: ValueStore) : ValueSupplier {
    override fun onSystemClosedCameraTimeoutSession(): Any? =
         capture.onErrorAcessoBio()

}
