/*
 * Turns a string into a six-digit code: its bytes become the key of the injected generator
 * builder, which is configured and then generates once.
 */
package io.unico.sdk.security

import io.unico.sdk.capture.StringTransformer

class onError(
    private val cipher: TotpGenerator.Builder
) : StringTransformer {

    override fun transform(s: String): String {
        return cipher.setKey(s.toByteArray())
            .setDigits(6)
            .setAlgorithm(HmacAlgorithm.DEFAULT)
            .setPosition(30)
            .build()
            .generate()
    }

}
