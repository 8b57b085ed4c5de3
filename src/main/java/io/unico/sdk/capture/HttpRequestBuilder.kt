/*
 * Collects request settings through chained setters and sends them as one request when execute is
 * called, suspending the caller until a reply or an error arrives. The path goes straight to the
 * client, while method, headers, body and tag are held in fields until execute reads them. execute
 * first refreshes the brightness field from CaptureSettings.shared. RequestFactory.createRequest
 * then turns the stored fields into a request, and RequestFactory.callback(cont) resumes the
 * suspended coroutine with the outcome. Setters must therefore run before execute, and their
 * values persist across later executes.
 */
package io.unico.sdk.capture

import java.lang.reflect.Type
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class HttpRequestBuilder(
    private val client: HttpClient,
    private val factory: RequestFactory
) : RequestBuilder {
    private var brightness: String
    /**
     * Stays null until setTag runs, and performRequest then sends an empty string in its place.
     */
    private var tag: String? = null
    private var url: String
    private var headers: Map<String, String>
    private var body: Any

    init {
        brightness = ""
        url = ""
        headers = LinkedHashMap()
        body = Any()
    }

    override fun setPath(path: String): RequestBuilder {
        client.setPath(path)
        return this
    }

    override fun setMethod(method: String): RequestBuilder {
        this.url = method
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

    override fun setTag(tag: String): RequestBuilder {
        this.tag = tag
        return this
    }

    override suspend fun execute(responseClass: Type): Any {
        // Re-read on every execute, so each request carries the settings value current at send
        // time rather than one captured at construction.
        brightness = CaptureSettings.shared.currentValue()
        return performRequest(responseClass)
    }

    private suspend fun performRequest(responseClass: Type): Any {
        return suspendCoroutine { cont ->
            try {
                client.send(
                    RequestFactory.createRequest(
                        brightness,
                        tag ?: "",
                        headers,
                        body,
                        url,
                        null,
                        responseClass
                    ),
                    RequestFactory.callback(cont)
                )
            } catch (e: Exception) {
                // A synchronous throw from createRequest or send resumes the continuation with
                // that exception, so the suspended execute throws instead of waiting forever.
                cont.resumeWithException(e)
            }
        }
    }
}
