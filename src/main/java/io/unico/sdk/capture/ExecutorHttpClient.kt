package io.unico.sdk.capture

/**
 * Sends each request through [executor], with the path set last appended to the request's address.
 */
class ExecutorHttpClient(private val executor: RequestExecutor) : HttpClient {
    private var path: String = ""

    override fun setPath(path: String) {
        this.path = path
    }

    override fun send(request: HttpRequest, callback: ResultCallback) {
        executor.execute(
            HttpRequest(
                request.url + path,
                request.parameters,
                request.headers,
                request.body,
                request.method,
                request.responseType,
                request.responseBodyConverter
            ),
            callback
        )
    }
}
