package io.unico.sdk.capture

interface RequestExecutor {
    fun withClientUserAgent(clientUserAgent: String): RequestExecutor

    fun execute(input: HttpRequest, demoMode: ResultCallback)
}
