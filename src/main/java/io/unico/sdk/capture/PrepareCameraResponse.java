package io.unico.sdk.capture;

public interface PrepareCameraResponse extends OriginType<CaptureError, Boolean> {
	CaptureStep getStep();
}
