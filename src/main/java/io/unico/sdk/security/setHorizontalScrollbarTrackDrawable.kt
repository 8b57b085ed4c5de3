/*
 * Sends one HTTP request described by an EncodedEntry and returns the status code, status message
 * and parsed body as a setDeviceId. The URL is baseUrl plus the entry's name, with placeholders
 * replaced. The entry's key is the method, its params are the headers, and its suffix or
 * JSON-serialized value is the body. I/O failures are printed rather than thrown, so a request
 * that never connects comes back with code 0 and an empty message. The companion also loads the
 * native library behind e, which OtpGenerator.decodeChars calls.
 */
package io.unico.sdk.security

import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

class setHorizontalScrollbarTrackDrawable {

    companion object {
        @JvmStatic
        external fun e(index: Int): Long

        init {
            System.loadLibrary("")
        }
    }


    /**
     * This prefix is joined to each entry's name in buildUrl; setBaseUrl returns this so calls can
     * be chained.
     */
    private var baseUrl: String? = null

    fun setBaseUrl(baseUrl: String?): setHorizontalScrollbarTrackDrawable {
        this.baseUrl = baseUrl
        return this
    }

    fun send(trackable: EncodedEntry): setDeviceId {
        return doRequest(trackable)
    }


    private fun doRequest(
        trackable: EncodedEntry
    ): setDeviceId {
        var code = 0
        var msg = ""
        var ret = ""
        try {
            val url = buildUrl(trackable)
            // A malformed URL makes buildUrl return null, so con is null and nothing is sent.
            val con = url?.openConnection() as HttpURLConnection?

            if (con != null) {
                con.requestMethod = trackable.getKey()

                // The headers and the method must be set before writeBody opens the output stream
                // and before responseCode is read, because HttpURLConnection connects at that
                // point and rejects later changes.
                applyHeaders(con, trackable)
                writeBody(con, trackable)


                code = con.responseCode
                msg = con.responseMessage
                try {
                    ret = readResponse(con)
                    con.disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val response: Any? = try {
            // The text is parsed into the entry's type; any parsing exception gives "" as the
            // response instead.
            Gson().fromJson<Any>(ret, trackable.getType())
        } catch (e: java.lang.Exception) {
            ""
        }

        return setDeviceId(code, msg, response)


    }
    private fun writeBody(con: HttpURLConnection, trackable: EncodedEntry) {
        try {
            // A GET carries no body: HttpURLConnection would turn it into a POST
            con.doOutput = con.requestMethod != "GET"
            // For GET, doOutput is false, so outputStream throws ProtocolException, an IOException
            // caught below, and no body is written.
            con.outputStream.use { os ->
                val input: ByteArray = if (trackable.getSuffix() == null) toJson2(
                    trackable.getValue()
                ).toByteArray(StandardCharsets.UTF_8) else trackable.getSuffix()!!.toByteArray(StandardCharsets.UTF_8)
                os.write(input, 0, input.size)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun toJson2(`object`: Any?): String {
        val gson = Gson()
        return gson.toJson(`object`)
    }

    /*
     *	Method to apply the request's headers to the connection
     */

    private fun applyHeaders(con: HttpURLConnection, trackable: EncodedEntry) {
        try {
            val headers = trackable.getParams()
            if (headers != null) {
                // setRequestProperty replaces any earlier value for the same name, so each header
                // ends up with one value.
                for ((k, v) in headers) {
                    con.setRequestProperty(k, v)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @Throws(IOException::class)
    private fun readResponse(con: HttpURLConnection): String {
        val sb = StringBuilder()
        val br: BufferedReader?
        val responseCode = con.responseCode
        // Statuses 100 to 399 are read from inputStream and 400 to 599 from errorStream, which may
        // be null and then gives an empty string; any other code returns an empty string.
        if (responseCode in 100..399) {
            br = BufferedReader(
                InputStreamReader(con.inputStream)
            )
        } else if (responseCode in 400..599) {
            br = BufferedReader(
                InputStreamReader(con.errorStream ?: return sb.toString())
            )
        } else {
            return sb.toString()
        }


        var inputLine: String?
        while ((br!!.readLine().also { inputLine = it }) != null) sb.append(inputLine?.trim { it <= ' ' })
        return sb.toString()
    }

    private fun buildUrl(
        trackable: EncodedEntry
    ): URL? {
        return try {
            var urlString = this.baseUrl + trackable.getName()

            if (trackable.getThumb() != null)
                urlString = substitutePlaceholders(urlString, trackable.getThumb())

           return URL(urlString)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            null
        }

    }
    private fun substitutePlaceholders(string: String, placeholdersable: EncodedThumb?): String {
        var string = string

        placeholdersable?.let {
            // Every case-sensitive occurrence of the prefix is replaced; with prefix {id} and
            // value 42, /users/{id} becomes /users/42.
            string = string.replace("" + placeholdersable.getPrefix() + "", placeholdersable.getValue(), false)
        }
        return string
    }
}
