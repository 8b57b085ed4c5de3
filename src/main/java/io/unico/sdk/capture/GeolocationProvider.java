/*
 * Fetches a Geolocation through a Kotlin suspend-style continuation.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.Geolocation;

import kotlin.coroutines.Continuation;

public interface GeolocationProvider {
    /**
     * The Object return with a trailing Continuation is the JVM form of a Kotlin suspend function:
     * it yields either the result or the coroutine suspension marker.
     */
    Object fetchGeolocation(Continuation<? super Geolocation> continuation);
}
