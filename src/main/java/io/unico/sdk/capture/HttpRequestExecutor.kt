/*
 * Sends an HttpRequest over a connection from ConnectionFactory and passes the outcome to a
 * ResultCallback, chosen by status code. The user agent is kept in the companion object, so one
 * value is shared by every instance and applies to any execute call made after
 * withClientUserAgent.
 */
package io.unico.sdk.capture

class HttpRequestExecutor private constructor(
    private val connectionFactory: ConnectionFactory
) : RequestExecutor {

    override fun withClientUserAgent(clientUserAgent: String): RequestExecutor {
        Companion.clientUserAgent = clientUserAgent
        return this
    }

    constructor() : this(ConnectionFactory())

    override fun execute(input: HttpRequest, demoMode: ResultCallback) {
        val response = sendRequest(input, clientUserAgent)
        val statusCode = response.statusCode()
        val message = response.message()
        val body = response.body()

        // Codes 100 through 399 go to onSuccess, so a 302 redirect counts as success while 404 or
        // 500 goes to onFailure.
        if (statusCode in 100..399) {
            demoMode.onSuccess(message, statusCode, body)
        } else {
            demoMode.onFailure(message, statusCode, body)
        }
    }

    private fun sendRequest(request: HttpRequest, clientUserAgent: String?): HttpResponse {
        // create is called for each request with the current user agent, which is null if
        // withClientUserAgent has never been called.
        return connectionFactory.create(clientUserAgent).send(request)
    }

    companion object {
        private var clientUserAgent: String? = null
    }
}
