/*
 * Lists app origins, each with its lowercase string; REACT_NATIVE maps to "reactnative".
 */
package io.unico.logger.domain.entities

enum class OriginTypes(val value: String) {
    NATIVE("native"),
    FLUTTER("flutter"),
    REACT_NATIVE("reactnative")
}
