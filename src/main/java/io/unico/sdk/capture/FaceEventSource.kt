package io.unico.sdk.capture

import org.json.JSONObject

/**
 * Sends a finished log under its tag, together with the device it comes from.
 */
class FaceEventSource(
    private val deviceInfo: DeviceInfo,
    private val logWriter: LogWriter
) {
    suspend fun send(tag: String, log: String): Boolean {
        val json = JSONObject()
            .put("tag", tag)
            .put("deviceId", deviceInfo.deviceId)
            .put("log", JSONObject(log))
        logWriter.log(json.toString())
        return true
    }
}
