package io.unico.sdk.capture;

public interface CameraOpener {
    CameraHandle openCamera(CameraRequest request);
}
