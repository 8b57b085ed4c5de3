package io.unico.sdk.capture

/**
 * Where StringListStoreImpl keeps its list: [read] gives the list last written, or null when none
 * was written.
 */
interface StringListLocalSource {
    fun read(): List<String>?
    fun write(list: List<String>)
}

/** The loader's name for the list source that the logging camera reads (DefaultLogProvider). */
typealias LogSource = StringListLocalSource
