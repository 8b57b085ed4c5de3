package io.unico.sdk.capture

interface HttpClient {
    fun setPath(path: String)

    fun send(request: HttpRequest, callback: ResultCallback)
}
