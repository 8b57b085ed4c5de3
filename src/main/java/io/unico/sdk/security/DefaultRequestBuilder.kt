package io.unico.sdk.security

import java.lang.reflect.Type
import kotlin.coroutines.suspendCoroutine

class DefaultRequestBuilder(private val sender: RequestSender,
                            private val requestFactory: RequestFactory) : RequestBuilder {
    companion object {
        init {
            System.loadLibrary("")
        }

        @JvmStatic
        external fun D(
            w: Long,
            h: Long,
            c: Long
        ): Char
    }
    private var signature: String? = null
    private var method: String = ""
    private var mimeType: String = ""
    private var headers: Map<String, String> = LinkedHashMap()
    private var body: Any = Any()

    override fun setBaseUrl(path: String): RequestBuilder {
        sender.setBaseUrl(path)
        return this
    }

    override fun setHeader(headerName: String): RequestBuilder {
        mimeType = headerName
        return this
    }

    override fun setHeaders(headers: Map<String, String>): RequestBuilder {
        this.headers = headers
        return this
    }

    override fun setBody(body: Any): RequestBuilder {
        this.body = body
        return this
    }

    override suspend fun parseBody(type: Type): Any {
        method = HttpMethod.direct.getSequence()
        return execute(type)
    }

    override suspend fun fetchBody(type: Type): Any {
        method = HttpMethod.mirror.getSequence()
        return execute(type)
    }

    // Suspends until the sender reports back through the callback
    private suspend fun execute(type: Type): Any = suspendCoroutine { continuation ->
        try {
            sender.send(RequestFactory.create(method, mimeType, headers, body, signature, null, type),
                RequestFactory.createCallback(continuation))
        } catch (e: Exception) {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
