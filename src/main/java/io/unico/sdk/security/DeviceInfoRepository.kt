/*
 * Sends a ranking request built from a security result and turns the reply into a RankingOutcome.
 * fetch adds the secret and perf values to the caller's header map under keys from decryptString.
 * It builds the body with RankingRequestFactory, then sets path, method, headers and body on the
 * RequestBuilder and executes the request. A DeviceValidationResponse reply is resolved through
 * HavenStorage, and any other reply throws InvalidResponse. Exceptions caught in the try are
 * rethrown as RequestError.
 */
package io.unico.sdk.security

import io.unico.sdk.capture.RequestBuilder
import io.unico.sdk.security.ranking.domain.exceptions.RankingResultException
import io.unico.sdk.security.ui.dtos.SecurityResult

class DeviceInfoRepository(
    private val installer: RequestBuilder,
    private val committer: RankingRequestFactory,
    private val seedStorage: HavenStorage
    ) : getViewModel {
    override suspend fun fetch(
        metaMap: MutableMap<String, String>,
        result: SecurityResult,
        secret: String,
        perf: String
    ): RankingOutcome {

        try {

            val secretKey = arrayOfNulls<Any?>(1)
            decryptString(false, "", intArrayOf(), secretKey)
            // The caller's map is mutated, so these entries stay in it after fetch returns.
            metaMap[(secretKey[0] as String).intern()] = secret
            val perfKey = arrayOfNulls<Any?>(1)
            decryptString(true, "", intArrayOf(), perfKey)
            metaMap[(perfKey[0] as String).intern()] = perf

            val pure: RankingRequest = RankingRequestFactory.create(result)

            val url = arrayOfNulls<Any?>(1)
            decryptString(false, "", intArrayOf(), url)
            val method = arrayOfNulls<Any?>(1)
            decryptString(false, "", intArrayOf(), method)

            return installer.setPath((url[0] as String).intern()).setMethod((method[0] as String).intern()).setHeaders(metaMap).setBody(pure).execute(DeviceValidationResponse::class.java).run {
                if (this is DeviceValidationResponse) {
                    // This return leaves fetch itself, because run is inline.
                    return HavenStorage.resolve(this)
                } else {
                    throw RankingResultException.InvalidResponse
                }
            }
        } catch (e: Exception) {
            // Callers see only RequestError, and the caught exception is not attached to it.
            e.message
            throw RankingResultException.RequestError
        }


    }

    // Rebuilds a string from the encoded table: slice, per-char combine, rotate, reverse and shift
    private fun decryptString(
        reverse: Boolean,
        input: String?,
        params: IntArray,
        out: Array<Any?>
    ) {
        val bytes = input?.toByteArray(charset(""))

        // params must hold at least four values, in this order: offset, length, shift and
        // rotation.
        val offset = params[0]
        val length = params[1]
        val shift = params[2]

        val rotation = params[3]
        val source = CharArray(encodedChars.size)
        repeat(encodedChars.size) {
            // The whole table is unmasked before the slice from offset to offset + length is
            // copied out.
            source[it] = CharUnmasker.unmask(encodedChars[it])
        }
        var chars = CharArray(length)
        System.arraycopy(source, offset, chars, 0, length)
        // When input is given, each character is combined with the previous decoded character. A
        // byte equal to 1 picks Mixer.b, and any other byte picks LanleRexChars.decode.
        if (bytes != null) {

            val decoded = CharArray(length)
            var previous = Char.MIN_VALUE

            repeat(length) {
                decoded[it] = if (bytes[it].toInt() == 1) {
                    CharTransforms.Mixer.b(chars[it], previous)

                } else {
                    LanleRexChars.decode(chars[it], previous)
                }
                previous = decoded[it]
            }
            chars = decoded
        }
        // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val tail = length - rotation
            System.arraycopy(copy, 0, chars, tail, rotation)
            System.arraycopy(copy, rotation, chars, 0, tail)
        }
        if (reverse) {
            val jReversed = CharArray(length)

            repeat(length) {
                jReversed[it] = chars[length - it - 1]
            }

            chars = jReversed
        }
        if (shift > 0) {

            repeat(length) {
                // Subtracts shift from each code, so 'd' with shift 3 becomes 'a'.
                chars[it] = (chars[it].code - params[2]).toChar()
            }

        }
        out[0] = String(chars)
    }

    private companion object {
        val encodedChars = CharArray(0)
    }

}
