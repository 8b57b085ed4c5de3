/*
 * Declares a single source from which callers obtain a DeviceInfo object.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.DeviceInfo;

public interface DeviceInfoProvider {

    DeviceInfo getDeviceInfo();
}
