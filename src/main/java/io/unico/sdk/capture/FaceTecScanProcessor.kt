/*
 * Starts a FaceTec face-scan session as soon as it is constructed and hands the session result to
 * a FaceScanListener without processing it. Exceptions thrown while launching or while handling
 * the result are reported through the listener's onErrorAcessoBio instead of propagating.
 */
package io.unico.sdk.capture

import android.content.Context
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

internal class FaceTecScanProcessor(
    sessionToken: String,
    private val context: Context,
    private val listener: FaceScanListener
) : FaceTecFaceScanProcessor {

    /**
     * Runs after context and listener are assigned, so constructing the object launches the
     * session right away, with this instance as its processor.
     */
    init {
        launchSession(sessionToken)
    }

    private fun launchSession(sessionToken: String) {
        try {
            FaceTecSessionActivity.createAndLaunchSession(context, this, sessionToken)
        } catch (e: Exception) {
            listener.onErrorAcessoBio()
        }
    }

    override fun processSessionWhileFaceTecSDKWaits(
        result: FaceTecSessionResult,
        callback: FaceTecFaceScanResultCallback
    ) {
        try {
            // The scan is not processed here; the session is closed and the raw result handed on
            callback.cancel()
            forwardResult(result)
        } catch (e: Exception) {
            listener.onErrorAcessoBio()
        }
    }

    private fun forwardResult(result: FaceTecSessionResult?) {
        listener.onFaceScanResult(result)
    }
}
