package com.privora.acessobio_android.facetec.session

import io.unico.sdk.capture.DeviceInfo
import io.unico.sdk.capture.UnicoCheckCameraOpener

/**
 * The liveness session's token source, built on the loader's document opener and device info;
 * the owner's use of it is not in the given files.
 */
class FaceTecSessionToken(
    private val document: UnicoCheckCameraOpener.Document,
    private val deviceInfo: DeviceInfo,
)
