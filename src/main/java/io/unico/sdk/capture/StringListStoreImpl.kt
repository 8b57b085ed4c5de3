package io.unico.sdk.capture

class StringListStoreImpl(
    private val localSource: StringListLocalSource
) : StringListStore {

    override fun saveList(list: List<String>) = localSource.write(list)

    /**
     * A null from the source reaches CameraServicePreparer, which then opens nothing and reports
     * false.
     */
    override fun getList(): List<String>? = localSource.read()
}

/** The loader's name for the list store that serves as its camera. */
typealias LoggingCamera = StringListStoreImpl
