/*
 * Returns a SecurityResult directly, while getDeviceInfo is a Kotlin suspend function that
 * delivers a DeviceInfoResult through its continuation.
 */
package io.unico.sdk.security;

import io.unico.sdk.security.ui.dtos.DeviceInfoResult;
import io.unico.sdk.security.ui.dtos.SecurityResult;

import kotlin.coroutines.Continuation;

public interface onSuccess {
    SecurityResult getSecurityResult();
    Object getDeviceInfo(Continuation<? super DeviceInfoResult> continuation);
}
