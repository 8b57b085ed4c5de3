package io.unico.sdk.capture

/**
 * Gives the data collected for the log as one map, which the sender writes as a JSON object.
 */
fun interface LogDataProvider {
    fun collect(): Map<String, Any?>
}
