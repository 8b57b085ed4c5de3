/*
 * Checks a DeviceInfo, giving a Boolean, and separately supplies a DeviceInfo.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.DeviceInfo;

public interface UnicoCheckCamera {
    Boolean check(DeviceInfo deviceInfo);

    DeviceInfo getDeviceInfo();
}
