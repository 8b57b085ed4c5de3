/*
 * Suspend-style call taking a string and returning a LogResponse or the coroutine suspension
 * marker.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

public interface LogWriter {
    Object log(String is, Continuation<? super LogResponse> continuation);
}
