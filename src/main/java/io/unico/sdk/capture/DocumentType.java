/*
 * Resolves a value of type R as a Kotlin suspend call seen from Java.
 */
package io.unico.sdk.capture;

import kotlin.coroutines.Continuation;

public interface DocumentType<R> {
	Object resolve(Continuation<? super R> continuation);
}
