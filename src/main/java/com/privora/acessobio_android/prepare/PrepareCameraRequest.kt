/*
 * Gson request body sending the app package name under the JSON key packageName.
 */
package com.privora.acessobio_android.prepare

import com.google.gson.annotations.SerializedName

internal data class PrepareCameraRequest(
    @SerializedName("packageName") val packageName: String
)
