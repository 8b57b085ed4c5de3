/*
 * Sends an encoded entry through the client to the stored base URL, then passes the response's
 * label, code and payload to one of two builder methods chosen by status code. setName must run
 * before apply, because resolve reads baseUrl. baseUrl lives in the companion object, so it is
 * shared by every instance and the latest setName call applies to all of them.
 */
package io.unico.sdk.security

class HttpRequestSender : setFadingEdgeLength {
    private val client: setHorizontalScrollbarTrackDrawable
    constructor() : this(setHorizontalScrollbarTrackDrawable())

    private constructor(client: setHorizontalScrollbarTrackDrawable) {
        this.client = client
    }

    companion object {
        init {
            System.loadLibrary("")
        }
        /**
         * Shared by every instance; it stays null until setName is called.
         */
        private var baseUrl: String? = null

        @JvmStatic
        external fun g(
            obj: Any,
            obj2: Any
        )
    }
    override fun setName(path: String): setFadingEdgeLength {
        baseUrl = path
        return this
    }

    override fun apply(body: EncodedEntry, builder: setScrollIndicators) {
        val composer    = resolve(body, baseUrl)
        val code        = composer.code
        val reason    = composer.label
        val payload     = composer.payload
        // Status codes from 100 up to 399 are reported as success
        if (100 <= code && code < 400) {
            // For example, code 302 goes to putValueQuietly and code 404 or 500 goes to putValue.
            builder.putValueQuietly(reason, code, payload)
        } else {
            builder.putValue(reason, code, payload)
        }
    }

    private fun resolve(body: EncodedEntry,
                        path: String?): setDeviceId {
        // The path may be null when setName was never called.
        return client.setBaseUrl(path).send(body)
    }
}
