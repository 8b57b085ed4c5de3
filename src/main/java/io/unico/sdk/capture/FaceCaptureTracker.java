/*
 * Declares what a face-capture tracker must offer: lifecycle calls to begin, start, stop, finish
 * and reset, recording of behaviors and timings, progress and info updates, validation against a
 * CaptureStatus, and a result and message query. Progress can be set with or without a duration
 * string.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.FaceBehavior;
import io.unico.logger.domain.entities.InfoValue;
import io.unico.logger.domain.entities.OriginTypes;

public interface FaceCaptureTracker {
    void begin();
    Boolean checkOrigin(OriginTypes origin, String value);
    boolean checkField(String field, String value);
    void finish();
    String getMessage(boolean cameraCall);
    void recordBehavior(FaceBehavior faceBehavior);
    void recordTimes(long startTime, long endTime, long stepElapseTime);
    boolean validate(CaptureStatus status);
    void reset();
    void setDuration(long duration);
    void setInfo(Boolean endFlow, InfoValue infoValue);
    void setProgress(int progress, String duration);
    void setProgress(int progress);
    void start();
    void stop();
    Boolean getResult();
}
