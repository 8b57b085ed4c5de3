package io.unico.sdk.capture

/**
 * The SDK key object of the prepare response (Gson "SdkPk"); nothing in this build reads a member
 * of it, so it declares none.
 */
class SdkPk
