package io.unico.sdk.capture

/**
 * Where on the server (CaptureSettings' address) the capture API answers.
 */
class CaptureApiConfig(val path: String)
