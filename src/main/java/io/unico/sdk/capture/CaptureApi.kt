package io.unico.sdk.capture

interface CaptureApi {
    suspend fun request(map: Map<String, String>): ServiceResult
}
