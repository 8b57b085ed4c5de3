/*
 * Marker interface that fixes PrepareCameraRequest's type argument to Any for selfie requests.
 */
package io.unico.sdk.capture

interface SelfieCameraRequest: PrepareCameraRequest<Any> {
}
