/*
 * Declares one method that supplies named properties as a map from string keys to objects.
 */
package io.unico.sdk.capture;

import java.util.Map;

public interface PropertiesProvider {
    Map<String, Object> getProperties();
}
