package io.unico.sdk.capture

/**
 * The outcome a capture ends with; its name is written as the log's callback.
 */
interface CallbackOutcome {
    val name: String
}
