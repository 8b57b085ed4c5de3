/*
 * Each method passes its result to a Continuation: a Boolean for verify, which takes two strings,
 * and a PrepareCameraResponse for fetchResponse.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

public interface PrepareCameraSource {
    Object verify(String first, String second, Continuation<? super Boolean> continuation);

    Object fetchResponse(Continuation<? super PrepareCameraResponse> continuation);
}
