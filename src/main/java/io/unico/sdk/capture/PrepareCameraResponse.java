package io.unico.sdk.capture;

public interface PrepareCameraResponse extends OriginType<PrepareError, Boolean> {
	CaptureStep getStep();
}
