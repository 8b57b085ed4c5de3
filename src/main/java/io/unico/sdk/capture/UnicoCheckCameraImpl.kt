/*
 * Contract for reading and saving a list of strings, where getList may return null.
 */
package io.unico.sdk.capture

interface UnicoCheckCameraImpl {

    fun getList(): List<String>?

    fun saveList(list: List<String>)
}
