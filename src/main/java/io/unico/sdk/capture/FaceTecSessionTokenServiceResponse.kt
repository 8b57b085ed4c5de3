package io.unico.sdk.capture

/**
 * The session-token service's answer, the type a session token request is read into.
 */
class FaceTecSessionTokenServiceResponse
