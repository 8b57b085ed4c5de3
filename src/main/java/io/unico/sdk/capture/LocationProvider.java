/*
 * Supplies a Geolocation through a Kotlin suspend-style signature: continuation parameter, Object
 * return.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.Geolocation;

import kotlin.coroutines.Continuation;

public interface LocationProvider {
    Object getGeolocation(Continuation<? super Geolocation> continuation);
}
