/*
 * Loading suspends until the injected installer resolves the root.
 */
package io.unico.sdk.security

class setAppSignature(private val installer: getInstaller) {
    suspend fun load() : getCloakingRoot = installer.resolveCloakingRoot()
}
