/*
 * Exposes device details as getters: identifiers, brand, model, manufacturer, OS type and version,
 * locale, time zone, and emulator, root and tablet flags.
 */
package io.unico.sdk.capture;

import io.unico.logger.domain.entities.OSTypes;

public interface DeviceInfo {
    String getBrand();
    String getDeviceId();
    String getLocale();
    String getModel();
    String getOsVersion();
    OSTypes getOsType();
    String getSerial();
    String getTimezone();
    boolean isEmulator();
    boolean isRooted();
    boolean isTablet();
    String getVersion();
    String getManufacturer();
}
