/*
 * Holds the reply of a camera-preparation service; Gson maps its capitalized JSON keys onto these
 * properties through SerializedName.
 */
package com.privora.acessobio_android.prepare.data

import com.google.gson.annotations.SerializedName

import io.unico.sdk.capture.FaceTecSessionTokenServiceResponse
import io.unico.sdk.capture.SdkPk

/**
 * Dk, Ec, Token and CameraType are declared non-null, while EnableLogo, MetaTags and both session
 * fields default to false, an empty list or null when built from Kotlin.
 */
data class PrepareCameraServiceResponse(
    @SerializedName("Dk") val dk: String,
    @SerializedName("Ec") val ec: String,
    @SerializedName("SdkPk") val sdkPk: SdkPk?,
    @SerializedName("Token") val token: String,
    @SerializedName("EnableLogo") val enableLogo: Boolean? = false,
    @SerializedName("MetaTags") val metaTags: List<String>? = listOf(),
    @SerializedName("CameraType") val cameraType: Int,
    val facetecSessionToken: String? = null,
    val signDataResponse: FaceTecSessionTokenServiceResponse? = null
)
