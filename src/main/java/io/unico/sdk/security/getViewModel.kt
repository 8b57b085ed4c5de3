package io.unico.sdk.security

// Service revealStringFromImage resolves through getHook: submits the device info, image data, security result
// and secret and answers the ranking. No given class implements it, so checkAppSignature's module registers none.
interface getViewModel {
    suspend fun submit(headers: Map<String, String>, imageData: String, result: getSecurityResult, secret: String): getAll
}
