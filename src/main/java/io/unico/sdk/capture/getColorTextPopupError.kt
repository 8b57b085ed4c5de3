package io.unico.sdk.capture

/**
 * One value for a prepareDocumentCamera store, with the kind that decides its key.
 */
class getColorTextPopupError(
    private val type: getColorTextMessage,
    private val value: Any
) {
    fun onSystemClosedCameraTimeoutSession(): getColorTextMessage = type

    fun onUserClosedCameraManually(): Any = value
}
