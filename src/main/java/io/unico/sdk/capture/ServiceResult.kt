package io.unico.sdk.capture

/**
 * A capture service's answer: the values of the JSON object the server sent back.
 */
class ServiceResult(val values: Map<String, Any?>)
