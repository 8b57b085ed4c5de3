package io.unico.sdk.capture

import android.content.Context
import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource

/**
 * What CaptureInteractionTask drives: it checks the host configuration, then either runs the
 * liveness session for the host key or starts the voice flow with the host's data.
 */
interface CaptureInteraction {
    suspend fun checkConfig(config: AcessoBioConfigDataSource): Boolean
    suspend fun runFaceTec(request: FaceTecRequest)
    suspend fun startVoice(context: Context, voiceRequest: VoiceRequest)
}

/**
 * Builds the voice request from the host's code string when no configuration was given; null
 * when it can't.
 */
interface HostRequestProvider {
    suspend fun buildRequest(context: Context, code: String): VoiceRequest?
}

/** The liveness session's request: the host key and the host app's package name. */
class FaceTecRequest(val key: String?, val packageName: String)

/** The voice flow's request: the host's data and its key. */
class VoiceRequest(val hostData: String, val hostKey: String?)
