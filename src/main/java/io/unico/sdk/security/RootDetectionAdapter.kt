/*
 * Adapts a RootStateSource to DeviceRootCheck: read returns what the delegate's skip call returns.
 */
package io.unico.sdk.security

class RootDetectionAdapter(private val delegate: RootStateSource) : DeviceRootCheck {
    override fun read() = delegate.skip()
}
