package io.unico.sdk.capture

/**
 * One value for a ValueStore, with the kind that decides its key.
 */
class StoredValue(
    private val type: StoredValueKind,
    private val value: Any
) {
    fun onSystemClosedCameraTimeoutSession(): StoredValueKind = type

    fun onUserClosedCameraManually(): Any = value
}
