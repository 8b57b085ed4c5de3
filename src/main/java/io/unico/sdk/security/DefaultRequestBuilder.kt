/*
 * Collects request settings through chained setters, then sends them through the sender and
 * suspends until a callback resumes the coroutine with the result. setPath goes straight to the
 * sender through setName, while the other setters keep their values in fields that are read only
 * when execute runs. parseBody and parseResult each choose an HttpMethod sequence before calling
 * execute, so every setter must be called before either of them.
 */
package io.unico.sdk.security

import java.lang.reflect.Type
import kotlin.coroutines.suspendCoroutine

class DefaultRequestBuilder(private val sender: setFadingEdgeLength,
                            private val requestFactory: setOnCreateContextMenuListener) : setInstaller {
    companion object {
        init {
            System.loadLibrary("")
        }

        @JvmStatic
        external fun D(
            w: Int,
            h: Int,
            c: Long
        ): Char
    }
    /**
     * Nothing here assigns signature, so createTrack always receives null for it.
     */
    private var signature: String? = null
    /**
     * Stays empty until parseBody or parseResult overwrites it.
     */
    private var method: String = ""
    private var mimeType: String = ""
    private var headers: Map<String, String> = LinkedHashMap()
    private var body: Any = Any()

    override fun setPath(path: String): setInstaller {
        sender.setName(path)
        return this
    }

    override fun setHeader(headerName: String): setInstaller {
        // The argument is stored as mimeType and is not added to the headers map.
        mimeType = headerName
        return this
    }

    override fun setHeaders(headers: Map<String, String>): setInstaller {
        // Replaces the whole map instead of merging into it.
        this.headers = headers
        return this
    }

    override fun setBody(body: Any): setInstaller {
        this.body = body
        return this
    }

    override suspend fun parseBody(type: Type): Any? {
        method = HttpMethod.direct.getSequence()
        return execute(type)
    }

    override suspend fun parseResult(type: Type): Any? {
        method = HttpMethod.mirror.getSequence()
        return execute(type)
    }

    // Suspends until the sender reports back through the callback
    private suspend fun execute(type: Type): Any? = suspendCoroutine { continuation ->
        try {
            // Both the request and the callback come from setOnCreateContextMenuListener; the
            // callback holds the continuation that the sender resumes later.
            sender.apply(setOnCreateContextMenuListener.createTrack(method, mimeType, headers, body, signature, null, type),
                setOnCreateContextMenuListener.createCallback(continuation))
        } catch (e: Exception) {
            // A synchronous throw resumes the caller with the failure, so the suspended call does
            // not wait forever.
            continuation.resumeWith(Result.failure(e))
        }
    }
}
