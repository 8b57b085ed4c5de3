/*
 * Maps a JSON validation reply through Gson, exposing only the success flag via isValid and the
 * nested body with its token, timestamp and feature switches.
 */
package io.unico.sdk.capture

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields reflectively, so a key missing from the JSON can leave a non-null
 * property holding null.
 */
data class ValidationResponse(
    @SerializedName("dateTime")
    private val dateTime: String,
    @SerializedName("endPointValidate")
    private val endPointValidate: String,
    @SerializedName("success")
    private val success: Boolean,
    @SerializedName("body")
    val body: Body,
    @SerializedName("extraBody")
    private val extraBody: String
) {

    /**
     * Returns the raw success field unchanged; no other field affects the result.
     */
    fun isValid(): Boolean = success

    data class Body(
        @SerializedName("token")
        val token: String,
        @SerializedName("validateAt")
        val validateAt: String,
        @SerializedName("features")
        val features: Features
    ) {

        data class Features(
            @SerializedName("statusLogs")
            val statusLogs: Boolean,
            @SerializedName("geolocationsLogs")
            val geolocationsLogs: Boolean
        )
    }

}
