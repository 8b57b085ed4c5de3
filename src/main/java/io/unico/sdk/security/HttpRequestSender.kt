package io.unico.sdk.security

class HttpRequestSender : RequestSender {
    private val client: NativeHttpClient
    constructor() : this(NativeHttpClient())

    private constructor(client: NativeHttpClient) {
        this.client = client
    }

    companion object {
        init {
            System.loadLibrary("")
        }
        private var baseUrl: String? = null

        @JvmStatic
        external fun g(
            obj: Any,
            obj2: Any
        )
    }
    override fun setBaseUrl(path: String): RequestSender {
        baseUrl = path
        return this
    }

    override fun send(body: HttpRequest, builder: ResponseCallback) {
        val composer    = resolve(body, baseUrl)
        val code        = composer.code
        val reason    = composer.reason
        val payload     = composer.body
        // Status codes from 100 up to 399 are reported as success
        if (100 <= code && code < 400) {
            builder.onSuccess(reason, code, payload)
        } else {
            builder.onFailure(reason, code, payload)
        }
    }

    private fun resolve(body: HttpRequest,
                        path: String?): HttpResponse {
        return client.setBaseUrl(path).send(body)
    }
}
