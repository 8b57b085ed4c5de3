package io.unico.sdk.capture

/**
 * The kinds of stored values; each kind's name is its key in the stored map.
 */
enum class StoredValueKind {
    AcessoBioListener,
    onSystemChangedTypeCameraTimeoutFaceInference;

    fun AcessoBioListener(): String = name
}
