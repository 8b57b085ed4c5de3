package io.unico.sdk.security

class onError(
    private val cipher: setOnLongClickListener.ByteCipher
) : StringTransformer {

    override fun transform(s: String): String {
        return cipher.setKey(s.toByteArray())
            .setDigits(6)
            .setAlgorithm(setOnClickListener.ALGORITHM)
            .setPosition(30)
            .build()
            .getAlgorithm()
    }

}
