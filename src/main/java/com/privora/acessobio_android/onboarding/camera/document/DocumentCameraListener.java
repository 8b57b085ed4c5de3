package com.privora.acessobio_android.onboarding.camera.document;

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener;

/**
 * Reports either a ready document camera or a failure message when preparing.
 */
public interface DocumentCameraListener {

    void onCameraReady(UnicoCheckCameraOpener.Document document);

    void onCameraFailed(String error);

}
