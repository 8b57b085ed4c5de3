package io.unico.logger.domain.entities

/**
 * Only the lowercase value is emitted, joined with the origin as "platform-origin".
 */
enum class PlatformTypes(val value: String) {
    ANDROID("android")
}
