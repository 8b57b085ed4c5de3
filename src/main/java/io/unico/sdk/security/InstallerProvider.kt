/*
 * Each invoke builds a fresh DefaultRequestBuilder from a new HttpRequestSender and
 * setOnCreateContextMenuListener.
 */
package io.unico.sdk.security

object InstallerProvider : () -> Any? {

    override fun invoke(): Any? = InstallerProvider.createInstaller()

    private fun createInstaller(): setInstaller = DefaultRequestBuilder(
        HttpRequestSender(),
        setOnCreateContextMenuListener()
    )
}
