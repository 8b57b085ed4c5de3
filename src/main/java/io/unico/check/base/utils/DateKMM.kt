package io.unico.check.base.utils

/**
 * Date helpers for the logger.
 */
object DateKMM {
    /**
     * The current time as milliseconds since the epoch (UTC).
     */
    fun getTimestamp(): Long = System.currentTimeMillis()
}
