package io.unico.sdk.capture

interface ResultProvider {
    fun provideResult(input: IAcessoBioBuilder): String
}

/** The loader's name for the result provider that the document opener forwards to. */
typealias SelfieCamera = ResultProvider
