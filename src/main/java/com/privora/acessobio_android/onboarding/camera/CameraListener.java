/*
 * Callback pair reporting either a ready camera or a failure message.
 */
package com.privora.acessobio_android.onboarding.camera;

public interface CameraListener {

    void onCameraReady(UnicoCheckCameraOpener.Camera camera);

    void onCameraFailed(String error);

}
