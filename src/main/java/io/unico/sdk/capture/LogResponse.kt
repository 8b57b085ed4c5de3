package io.unico.sdk.capture

/**
 * The capture server's answer to a sent log: the values of the JSON object it sent back.
 */
class LogResponse(val values: Map<String, Any?>)
