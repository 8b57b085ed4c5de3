package io.unico.sdk.capture

import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens plain HTTP(S) connections (java.net.HttpURLConnection) for the request executor.
 */
class ConnectionFactory {

    fun create(clientUserAgent: String?): Connection = Connection(clientUserAgent)

    class Connection(private val clientUserAgent: String?) {
        private val gson = Gson()

        /**
         * Sends [request] to its address plus its path and reads the answer; a body that is not a
         * String is sent as JSON, and a JSON answer is read into the request's converter type.
         */
        fun send(request: HttpRequest): HttpResponse {
            val connection = URL(request.url + request.parameters).openConnection() as HttpURLConnection
            try {
                val body = request.body
                connection.requestMethod = request.method?.takeIf { it.isNotEmpty() } ?: if (body != null) "POST" else "GET"
                if (clientUserAgent != null) {
                    connection.setRequestProperty("User-Agent", clientUserAgent)
                }
                request.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                if (body != null) {
                    val text = body as? String ?: gson.toJson(body)
                    if (body !is String && connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", "application/json")
                    }
                    connection.doOutput = true
                    connection.outputStream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
                }
                val code = connection.responseCode
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
                return HttpResponse(code, connection.responseMessage ?: "", readBody(request, code, text))
            } finally {
                connection.disconnect()
            }
        }

        private fun readBody(request: HttpRequest, code: Int, text: String): Any? {
            if (code >= 400 || request.responseType == ResponseType.TEXT || request.responseBodyConverter == String::class.java) {
                return text
            }
            return if (text.isEmpty()) null else gson.fromJson<Any>(text, request.responseBodyConverter)
        }
    }
}
