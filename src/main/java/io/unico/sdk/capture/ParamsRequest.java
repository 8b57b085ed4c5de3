/*
 * Fixes PrepareCameraRequest's type parameter to a map with string keys, adding nothing.
 */
package io.unico.sdk.capture;

import java.util.Map;

public interface ParamsRequest extends PrepareCameraRequest<Map<String, ? extends Object>> {
}
