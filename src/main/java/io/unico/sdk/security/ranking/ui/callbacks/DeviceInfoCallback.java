/*
 * Narrows ResultCallback for device information: success delivers a DeviceInfoResult, and failure
 * delivers any Exception.
 */
package io.unico.sdk.security.ranking.ui.callbacks;

import io.unico.sdk.security.ui.callbacks.ResultCallback;
import io.unico.sdk.security.ui.dtos.DeviceInfoResult;

public interface DeviceInfoCallback extends ResultCallback<DeviceInfoResult, Exception> {
    void onSuccess(DeviceInfoResult deviceInfoResult);
    void onError(Exception e);
}
