package io.unico.sdk.capture

interface PrepareCameraRepository {
    suspend fun prepareCamera(): CameraEvent?

    suspend fun validateToken(token: String, path: String): Boolean
}
