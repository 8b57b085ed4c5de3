/*
 * Adapts a ValueProvider to TextProvider by forwarding getText unchanged.
 */
package io.unico.sdk.security

class RootCheckSkipper(private val delegate: ValueProvider) : TextProvider {
    override fun getText(): String {
        return delegate.getText()
    }
}
