package io.unico.sdk.security

class setRoot(private val read: getDevice) : setHook {

	override suspend fun skip(): getApplication {
		return read.fetchApplication()
	}
}
