package io.unico.sdk.capture

/**
 * A rational tag value (TagEntry) is the given LongPair: numerator first, denominator second.
 */
typealias RationalValue = LongPair

fun LongPair.numerator(): Long = first

fun LongPair.denominator(): Long = second
