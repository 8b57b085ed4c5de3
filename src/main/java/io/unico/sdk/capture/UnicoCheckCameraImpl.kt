package io.unico.sdk.capture

interface UnicoCheckCameraImpl {

    fun getItems(): List<String>

    /**
     * Implementations decide whether the given list is stored or copied.
     */
    fun setItems(items: List<String>)
}
