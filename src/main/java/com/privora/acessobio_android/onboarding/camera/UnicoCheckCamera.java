package com.privora.acessobio_android.onboarding.camera;

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource;
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener;
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener;

/**
 * Camera returned by IAcessoBioBuilder.build(): prepares a camera, a selfie camera or a document
 * camera and reports the opener to the listener.
 */
public interface UnicoCheckCamera {

    void prepareCamera(AcessoBioConfigDataSource dataSource, CameraListener listener);

    void prepareSelfieCamera(String biometryCode, SelfieCameraListener listener);

    void prepareSelfieCamera(AcessoBioConfigDataSource dataSource, SelfieCameraListener listener);

    void prepareDocumentCamera(String documentId, DocumentCameraListener listener);

    void prepareDocumentCamera(AcessoBioConfigDataSource dataSource, DocumentCameraListener listener);
}
