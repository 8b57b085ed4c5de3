package io.unico.sdk.capture

/**
 * The selfie, document and error libraries that the loader registers before the logger. What
 * each one registers is not in the given files, so they register nothing here.
 */
object SelfieLibraryType {
    val instance: LibraryType = object : LibraryType {
        override fun inject() {}
    }
}

object DocumentLibraryType {
    val instance: LibraryType = object : LibraryType {
        override fun inject() {}
    }
}

object Error {
    val instance: LibraryType = object : LibraryType {
        override fun inject() {}
    }
}
