package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend signature; the return is a LoadResult or a suspension marker.
 */
public interface ActivityLoader {
    Object load(LoadRequest immutable, Continuation<? super LoadResult> continuation);
}
