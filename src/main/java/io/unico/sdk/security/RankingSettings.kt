package io.unico.sdk.security

// Settings the ranking module is built from (RankingResultException(config)): the path the ranking request goes to
// and the device id it sends.
class RankingSettings(val path: String, val deviceId: String)
