/*
 * Subtype of PrepareCameraRequest that declares no members of its own.
 */
package io.unico.sdk.capture;

public interface ExtendedPrepareCameraRequest extends PrepareCameraRequest {
}
