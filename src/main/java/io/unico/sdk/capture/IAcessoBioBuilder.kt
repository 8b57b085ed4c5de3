package io.unico.sdk.capture

/**
 * A name to resolve: PackageComponentDetector builds one per requested name, and the document
 * opener hands it to the ResultProvider (SelfieXActivity), which decrypts [input] with the key
 * that [options] names.
 */
class IAcessoBioBuilder(val mode: ColorBackground, val input: String, val options: Enum<*>)

enum class ColorBackground { SELFIE }
