/*
 * Supplies a request value of type R through a single getter.
 */
package io.unico.sdk.capture;

public interface PrepareCameraRequest<R> {
	R getRequest();
}
