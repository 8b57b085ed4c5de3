package io.unico.sdk.capture

/**
 * How an answer's body is handed back: TEXT as the raw string, JSON read into the request's type.
 */
enum class ResponseType {
    TEXT,
    JSON
}
