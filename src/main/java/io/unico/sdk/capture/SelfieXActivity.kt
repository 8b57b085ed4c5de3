/*
 * In SELFIE mode, processes the builder's input and passes it, with the builder's options, to the
 * result builder, returning that string.
 */
package io.unico.sdk.capture

class SelfieXActivity(
    private val resultBuilder: SelfieResultBuilder,
    private val selfie: SelfieProcessor
): ResultProvider{

    override fun provideResult(input: IAcessoBioBuilder): String = when(input.mode){
        ColorBackground.SELFIE -> {
            resultBuilder.buildSelfieResult(SelfieProcessor.process(input.input), input.options)
        }
    }
}
