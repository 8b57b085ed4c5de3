package io.unico.sdk.capture

/**
 * Gives the bytes of a stored name, one byte per char, as the decoders here read them.
 */
open class SelfieProcessor {
    companion object {
        fun process(input: String): ByteArray = input.toByteArray(Charsets.ISO_8859_1)
    }
}

/** The loader's name for the processor. */
typealias SelfieSettings = SelfieProcessor
