/*
 * Takes a target and string parameters and delivers a ServiceResult through a Kotlin continuation.
 */
package io.unico.sdk.capture;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface RemoteRequest {

    Object request(String target, Map<String, String> params, Continuation<? super ServiceResult> continuation);
}
