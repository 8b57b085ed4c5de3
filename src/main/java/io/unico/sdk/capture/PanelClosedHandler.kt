package io.unico.sdk.capture

import org.json.JSONObject

/**
 * Posts a log (a JSON object) to the capture server at the settings' address.
 */
class PanelClosedHandler(
    private val builder: RequestBuilder = HttpRequestBuilder(ExecutorHttpClient(HttpRequestExecutor()), RequestFactory)
) : LogWriter {
    override suspend fun log(json: String): LogResponse {
        val body = JSONObject(json).let { obj -> obj.keys().asSequence().associateWith { obj.get(it) } }
        val answer = builder.setMethod("POST").setBody(body).execute(Map::class.java) as Map<*, *>
        return LogResponse(answer.entries.associate { (key, value) -> key.toString() to value })
    }
}
