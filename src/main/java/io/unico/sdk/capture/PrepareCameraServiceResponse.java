/*
 * Fixes the request type of PrepareCameraRequest to Boolean and adds no members.
 */
package io.unico.sdk.capture;

public interface PrepareCameraServiceResponse extends PrepareCameraRequest<Boolean> {
}
