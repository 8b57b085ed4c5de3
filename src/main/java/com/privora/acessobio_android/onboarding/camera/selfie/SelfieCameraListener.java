package com.privora.acessobio_android.onboarding.camera.selfie;

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;

/**
 * Reports either a ready selfie camera or a failure message when preparing.
 */
public interface SelfieCameraListener {

    void onCameraReady(UnicoCheckCameraOpener.Selfie selfie);

    void onCameraFailed(String error);

}
