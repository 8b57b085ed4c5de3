package io.unico.sdk.capture

import com.facetec.sdk.FaceTecSessionResult

/**
 * What FaceTecScanProcessor hands a finished liveness session to.
 */
interface FaceScanListener {
    fun onFaceScanResult(result: FaceTecSessionResult?)

    fun onErrorAcessoBio()
}
