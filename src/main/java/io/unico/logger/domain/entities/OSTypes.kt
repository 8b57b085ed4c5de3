/*
 * Lists operating systems, each with the lowercase string held in its value.
 */
package io.unico.logger.domain.entities

enum class OSTypes(val value: String) {
    ANDROID("android"),
    IOS("ios"),
    WINDOWS("windows"),
    MACOS("macos")
}
