/*
 * Two callbacks: onResult receives a session result object, and onCancel receives nothing.
 */
package io.unico.sdk.capture;

import com.facetec.sdk.FaceTecSessionResult;

public interface SessionCallback {
    void onResult(FaceTecSessionResult sessionResult);

    void onCancel();
}
