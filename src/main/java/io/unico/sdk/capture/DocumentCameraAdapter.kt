/*
 * Adapts a ResultProvider to the Document contract, so apply returns provideResult's string for
 * the builder.
 */
package io.unico.sdk.capture

class DocumentCameraAdapter(
    private val resultProvider: ResultProvider
) : UnicoCheckCameraOpener.Document {
    override fun apply(builder: IAcessoBioBuilder): String = resolve(builder)

    private fun resolve(builder: IAcessoBioBuilder) = resultProvider.provideResult(builder)
}
