package io.unico.sdk.capture

/**
 * The parsed splash data a SplashListener receives; no caller reads a member of it.
 */
class SplashResponse
