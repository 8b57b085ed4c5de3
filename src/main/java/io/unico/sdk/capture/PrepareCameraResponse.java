/*
 * Maps a SensorRequest to a Boolean and also exposes a CaptureStep.
 */
package io.unico.sdk.capture;

public interface PrepareCameraResponse extends OriginType<SensorRequest, Boolean> {
	CaptureStep getStep();
}
