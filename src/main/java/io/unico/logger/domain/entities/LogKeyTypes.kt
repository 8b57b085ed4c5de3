/*
 * Enumerates log keys, each paired with the string stored in its value.
 */
package io.unico.logger.domain.entities

enum class LogKeyTypes(val value: String) {
    UUID("uuid"),
    VERSION("version"),
    ORIGIN("origin"),
    OTHERS("others"),
    PLATFORM("platform"),
    /**
     * DOMAIN stores "url_domain"; the strings mix snake_case and camelCase, so use value, not
     * name.
     */
    DOMAIN("url_domain"),
    IINFO("i_info"),
    APPSEC("appsec"),
    DEVICE_INFO("deviceInfo"),
    CALLBACK("callback"),
    ATTEMPTS("attempts"),
    ERROR_SDK("errorSdk"),
    CAPTURE("capture"),
    STATUS("status"),
    CAMERA("camera"),
    TYPE("type"),
    GEOLOCATION("geolocation"),
    TIMERS("timers")
}
