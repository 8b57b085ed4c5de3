package io.unico.sdk.capture

class DocumentCameraAdapter(
    private val resultProvider: ResultProvider
) : UnicoCheckCameraOpener.Document {
    /**
     * Forwards the builder unchanged to the shared ResultProvider.
     */
    override fun convert(builder: IAcessoBioBuilder): String = resolve(builder)

    private fun resolve(builder: IAcessoBioBuilder) = resultProvider.provideResult(builder)
}
