/*
 * Assembles a camera-service prepare response from the callback's session, its activity state and
 * a caller-supplied uri, reading token details through a chain of nullable lookups.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse

fun createPrepareResponse(
        callback: MapCallback,
        uri: String
): PrepareCameraServiceResponse {
    val activity = callback.session().activity()
    val token = callback.session().token()
    // Each lookup is null-safe, so a missing token, request, payload or session payload nulls
    // everything after it; userId, accountId and the token fields then become empty strings, while
    // reqId stays null.
    val request = token?.request()
    val payload = request?.payload()
    val sessionPayload = payload?.sessionPayload()
    val tokenInfo = sessionPayload?.tokenInfo()

    return PrepareCameraServiceResponse(
            userId = payload?.userId().orEmpty(),
            accountId = payload?.sessionId().orEmpty(),
            token = CameraServiceToken(
                    id = tokenInfo?.token().orEmpty(),
                    secret = tokenInfo?.secret().orEmpty(),
                    extra = tokenInfo?.extra().orEmpty()
            ),
            uri = uri,
            status = activity.isReady,
            version = activity.options().label(),
            reqId = request?.requestId(),
            tokenExpiration = callback.session().expiry()
    )
}
