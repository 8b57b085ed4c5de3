/*
 * Function from an origin state of type P to a result of type R.
 */
package io.unico.sdk.capture;

public interface OriginType<P, R> {
	R apply(P originState);
}
