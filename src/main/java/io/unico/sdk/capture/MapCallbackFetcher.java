/*
 * Turns a FetchRequest into a FetchResult through a Kotlin suspend-style continuation parameter.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

public interface MapCallbackFetcher {
    Object fetch(
            FetchRequest request, Continuation<? super FetchResult> continuation);
}
