/*
 * Implements SecurityChecker by returning the injected source's fetchApplication() result
 * unchanged.
 */
package io.unico.sdk.security

class SecurityCheckerImpl(private val read: CheckerResultSource) : SecurityChecker {

	override suspend fun skip(): CheckerResult {
		return read.fetchApplication()
	}
}
