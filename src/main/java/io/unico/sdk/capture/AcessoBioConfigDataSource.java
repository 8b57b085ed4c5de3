/*
 * Loads a ConfigResponse for a key as a Kotlin suspend call seen from Java.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

public interface AcessoBioConfigDataSource {
    Object loadConfig(String key, Continuation<? super ConfigResponse> continuation);
}
