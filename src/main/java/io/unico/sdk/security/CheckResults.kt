package io.unico.sdk.security

// Results of the checks that LanleRex_2 gathers (null when a check gave no answer).
data class CheckResults(
    val cyanogen: Boolean?,
    val frida: Boolean?,
    val notFromPlayStore: Boolean?,
    val fromPlayStore: Boolean?,
    val signed: Boolean?,
)
