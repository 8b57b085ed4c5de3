package io.unico.sdk.security

class setRoot(private val read: CheckerResultSource) : SecurityChecker {

	override suspend fun skip(): CheckerResult {
		return read.fetchApplication()
	}
}
