package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend signature; the return is a CameraResult or a suspension marker.
 */
public interface ActivityLoader {
    Object load(CameraActivity immutable, Continuation<? super CameraResult> continuation);
}
