package io.unico.sdk.capture

import java.util.Date

interface DateParser {
    fun parse(date: String): Date?

    fun minutesUntil(date: Date): Long
}
