/*
 * Reads the device's last known location from a provider whose name is decoded at run time. It
 * then reverse-geocodes the same point to fill the address fields of a Geolocation. getGeolocation
 * stores latitude and longitude in fields before building the result. Each address helper calls
 * fetchAddress, which reads those fields, so the helpers must run after that assignment. Every
 * helper makes its own Geocoder lookup, so one call makes five lookups of the same point. The
 * companion's counters and keys are shared by every instance, and the decoder's reflective helpers
 * are cached by key in ReflectionCache.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView

import io.unico.logger.domain.entities.Geolocation

import java.lang.reflect.Method

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceGeolocationProvider(
    private val locationManager: LocationManager,
    private val geocoder: Geocoder,
) : LocationProvider {

    /**
     * Coordinates of the latest reading, kept in fields so fetchAddress can geocode them; both
     * fall back to 0.0 when no location is known.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    /**
     * Any Exception raised on the way, such as a SecurityException from the location call or an
     * IOException from the Geocoder, is caught and turned into a null result rather than thrown to
     * the caller.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getGeolocation(): Geolocation? = suspendCoroutine { continuation ->
        try {
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val elapsedCpuTime = Process.getElapsedCpuTime()
            // One-slot array that decodeString fills at index 0 with the decoded provider name.
            val decoded = arrayOfNulls<Any>(1)
            // Decodes the name of the location provider to query.
            decodeString(
                View.MeasureSpec.getSize(0) - 93,
                1033066992 - TextUtils.indexOf("", "", 0, 0),
                1574278032 - TextUtils.lastIndexOf("", '0'),
                ((if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) - 77).toByte(),
                (60 - elapsedCpuTime.compareTo(0L)).toShort(),
                decoded,
            )
            // When getLastKnownLocation returns null, the numeric Geolocation fields are null, but
            // the stored coordinates become 0.0, so the address helpers still geocode the point
            // 0,0.
            val lastKnownLocation = locationManager.getLastKnownLocation((decoded[0] as String).intern())
            latitude = lastKnownLocation?.latitude ?: 0.0
            longitude = lastKnownLocation?.longitude ?: 0.0
            // Address parts are computed by separate helper calls in argument order, each
            // repeating the Geocoder lookup.
            val geolocation = Geolocation(
                lastKnownLocation?.latitude,
                lastKnownLocation?.longitude,
                lastKnownLocation?.altitude,
                lastKnownLocation?.accuracy?.toDouble(),
                subAdminArea(),
                adminArea(),
                countryName(),
                postalCode(),
                addressLine(),
                "",
                "",
            )
            continuation.resume(geolocation)
        } catch (e: Exception) {
            // suspendCoroutine needs exactly one resume, and the try/catch ensures each path
            // resumes once.
            continuation.resume(null)
        }
    }

    /**
     * Reverse-geocodes the stored coordinates. The parity of the counter picks the result limit:
     * with branchSeed 1 the counter is 22, which is even, so one result is requested, while an odd
     * counter passes 0. The !! throws NullPointerException if the platform returns null, and
     * firstOrNull gives null for an empty list.
     */
    @Suppress("DEPRECATION")
    private fun fetchAddress(): Address? {
        val counter = branchSeed + 21
        branchState = counter % 128
        return geocoder.getFromLocation(latitude, longitude, if (counter % 2 != 0) 0 else 1)!!.firstOrNull()
    }

    private fun addressLine(): String? {
        val address = fetchAddress()
        val line: String?
        if (address == null) {
            line = null
        } else {
            var counter = branchSeed + 1
            branchState = counter % 128
            line = address.getAddressLine(0)
            counter = branchSeed + 97
            branchState = counter % 128
        }
        val counter = branchState + 87
        branchSeed = counter % 128
        if (counter % 2 != 0) {
            return line
        }
        2 / 0
        return line
    }

    /**
     * Sub-admin area of the looked-up address, or null when the lookup found nothing.
     */
    private fun subAdminArea(): String? {
        var counter = branchState + 89
        branchSeed = counter % 128
        val address = fetchAddress()
        val area: String?
        if (address != null) {
            area = address.subAdminArea
        } else {
            area = null
            counter = branchState + 23
            branchSeed = counter % 128
        }
        return area
    }

    /**
     * Admin area of the looked-up address, or null without one.
     */
    private fun adminArea(): String? {
        val address = fetchAddress()
        val area: String?
        if (address != null) {
            val counter = branchSeed + 17
            branchState = counter % 128
            area = address.adminArea
        } else {
            area = null
            val counter = branchSeed + 101
            branchState = counter % 128
        }
        return area
    }

    /**
     * Country name of the looked-up address, or null without one; the lookup runs before the
     * parity check below.
     */
    private fun countryName(): String? {
        val counter = branchSeed + 97
        branchState = counter % 128
        val address = fetchAddress()
        if (counter % 2 != 0) {
            44 / 0
        }
        if (address == null) {
            return null
        }
        val country = address.countryName
        val next = branchSeed + 117
        branchState = next % 128
        return country
    }

    /**
     * Postal code of the looked-up address, or null without one.
     */
    private fun postalCode(): String? {
        val address = fetchAddress()
        val code: String?
        if (address != null) {
            val counter = branchSeed + 109
            branchState = counter % 128
            code = address.postalCode
            val next = branchState + 97
            branchSeed = next % 128
        } else {
            code = null
            val next = branchSeed + 43
            branchState = next % 128
        }
        return code
    }

    /**
     * Everything here is static to the class, so decoder keys and counters are shared by every
     * provider instance.
     */
    private companion object {
        // 0xa1d820f88c464c89 as a signed long.
        private const val DECODE_KEY = -0x5e27df0773b9b377L

        // Counters that only steer branches, kept in sync across calls.
        private var decodeState = 0
        private var decodeSeed = 1
        private var branchSeed = 1
        private var branchState = 0

        // Keys and tables of the string decoder.
        private var appendKey = 1311435511
        private var offsetKey = 778838246
        private var stringKey = -1941549867
        private var encodedShorts: ShortArray? = null
        private var encodedBytes: ByteArray? = byteArrayOf(34, -122, -4, -103, -4, 8, -128)

        /** Decodes an embedded string and stores it in [out] at index 0. */
        private fun decodeString(
            lengthSeed: Int,
            appendSeed: Int,
            offsetSeed: Int,
            mask: Byte,
            shift: Short,
            out: Array<Any?>,
        ) {
            // DecoderState carries the read index, the loop position, and the previous and current
            // characters between this method and the reflective helper v.
            val state = DecoderState()
            val builder = StringBuilder()
            // The length comes from helper s(lengthSeed, stringKey), loaded once by reflection and
            // cached under its key. A result of -1 switches to reading the length from the byte
            // table.
            var length: Int = try {
                var method = ReflectionCache.methodCache[-511700685]
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    method = (ReflectionCache.loadClass(
                        103 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                        91 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1),
                        (threadTime.compareTo(-1L) - 1).toChar(),
                    ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[-511700685] = method
                }
                (method as Method).invoke(null, lengthSeed, stringKey) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so the
                // cause is rethrown to surface the helper's own error; the same pattern repeats
                // below.
                throw e.cause ?: e
            }
            val useBytes = length == -1
            if (useBytes) {
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val converted = ByteArray(size)
                    // Each byte is passed through helper y one at a time. The converted copy is
                    // only null-checked to pick the byte path, while the length below is read from
                    // the unconverted encodedBytes.
                    for (index in 0 until size) {
                        val value = bytes[index]
                        converted[index] = try {
                            var method = ReflectionCache.methodCache[-342927639]
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectionCache.loadClass(
                                    packedPosition.compareTo(0L) + 266,
                                    View.resolveSizeAndState(0, 0, 0) + 105,
                                    TextUtils.getTrimmedLength("").toChar(),
                                ) as Class<*>).getMethod("y", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[-342927639] = method
                            }
                            (method as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    bytes = converted
                }
                // On the byte path, the length is (byte at offset xor key) plus (stringKey xor
                // key), truncated to a signed byte, so it falls in -128..127. The short path does
                // the same with 16-bit truncation.
                length = if (bytes != null) {
                    // This lookup uses the same cache key as the first one, so the method stored
                    // there is reused; the offset comes from offsetSeed and offsetKey.
                    val offset: Int = try {
                        var method = ReflectionCache.methodCache[-511700685]
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (ReflectionCache.loadClass(
                                102 - TextUtils.getOffsetAfter("", 0),
                                KeyEvent.getModifierMetaStateMask().toByte() + 92,
                                (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                            ) as Class<*>).getMethod("s", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[-511700685] = method
                        }
                        (method as Method).invoke(null, offsetSeed, offsetKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ((encodedBytes!![offset].toLong() xor DECODE_KEY).toInt().toByte() +
                        (stringKey.toLong() xor DECODE_KEY).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offsetSeed + (offsetKey.toLong() xor DECODE_KEY).toInt()].toLong() xor DECODE_KEY)
                        .toInt().toShort() + (stringKey.toLong() xor DECODE_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding, and out[0] receives an empty string.
            if (length > 0) {
                // The start index is offsetSeed + length - 2 + (offsetKey xor key), plus 1 on the
                // byte path; reading then moves downward from there.
                state.index = offsetSeed + length - 2 + (offsetKey.toLong() xor DECODE_KEY).toInt() +
                    (if (useBytes) 1 else 0)
                // Helper v receives the state, appendSeed, appendKey and the builder. Its return
                // value is cast to StringBuilder, and any other type throws ClassCastException.
                val target: Any = try {
                    var method = ReflectionCache.methodCache[-1271776517]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(
                            551 - Gravity.getAbsoluteGravity(0, 0),
                            60 - packedPosition.compareTo(0L),
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                        ) as Class<*>).getMethod(
                            "v",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                        )
                        ReflectionCache.methodCache[-1271776517] = method
                    }
                    (method as Method).invoke(null, state, appendSeed, appendKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (target as StringBuilder).append(state.current)
                // Each later character is derived from the previous one, so previous must be set
                // before the loop starts.
                state.previous = state.current
                // This xor-ed copy is only checked for null to choose the byte path; the loop
                // itself reads encodedBytes directly.
                var table = encodedBytes
                if (table != null) {
                    val size = table.size
                    val decodedTable = ByteArray(size)
                    for (index in 0 until size) {
                        decodedTable[index] = (table[index].toLong() xor DECODE_KEY).toInt().toByte()
                    }
                    table = decodedTable
                }
                val useByteTable: Boolean
                if (table != null) {
                    val counter = decodeSeed + 121
                    decodeState = counter % 128
                    useByteTable = true
                } else {
                    useByteTable = false
                }
                state.position = 1
                // Starts at position 1 because the first character was already appended, so the
                // loop adds length - 1 more characters.
                while (state.position < length) {
                    if (useByteTable) {
                        // decodeSeed is never written in this class, so the counter is 1 + 85 =
                        // 86, which is even, and the else branch below is the one that runs.
                        val counter = decodeSeed + 85
                        decodeState = counter % 128
                        val next: Char
                        if (counter % 2 != 0) {
                            val source = encodedBytes!!
                            val index = state.index
                            state.index = index ushr 1
                            val value = (source[index].toLong() or DECODE_KEY).toInt().toByte()
                            next = (state.previous.code ushr
                                ((value.toInt() shr shift.toInt()).toByte().toInt() and mask.toInt())).toChar()
                        } else {
                            // The next character is previous + ((value + shift) as a signed byte
                            // xor mask), where value is the table byte xor key read at index,
                            // which is then decremented. For example, previous 'a' (97), an
                            // adjusted byte of 3 and a mask of 0 give 100, which is 'd'.
                            val value = (encodedBytes!![state.index--].toLong() xor DECODE_KEY).toInt().toByte()
                            next = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                        }
                        state.current = next
                    } else {
                        // This is the same step as on the byte path, but the sum is truncated to
                        // 16 bits and read from encodedShorts.
                        val value = (encodedShorts!![state.index--].toLong() xor DECODE_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.position++
                }
            }
            // getGeolocation casts this value to String and interns it before using it as the
            // provider name.
            out[0] = builder.toString()
        }
    }
}
