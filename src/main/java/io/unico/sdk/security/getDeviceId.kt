/*
 * Wraps a device id, which Gson maps to the JSON key id; its text form puts a prefix built at run
 * time ahead of the id. decodeChars passes each char through LanleRex_2.h with a shared
 * IndexState, masks the long result and narrows each value back to a char. Equality and hashing
 * use only the id.
 */
package io.unico.sdk.security

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class getDeviceId(@SerializedName("id") private val deviceId: String) {
    companion object {
        private var seed = 500309447894348123

        // Decodes each char through the native codec, masked with the seed, and rebuilds the string
        private fun decodeChars(s: String, i: Int, os: Array<Any?>) {
            val chars = s.toCharArray()
            val codec = IndexState()
            // The caller's index is stored in the same state object that h and l receive.
            codec.index = i
            val buffer = LongArray(chars.size)
            codec.position = 0
            while (codec.position < chars.size) {
                val decoded = LanleRex_2.h(chars[codec.position].code, codec, codec)
                // The mask is a fixed constant xored with the mutable companion seed, so changing
                // seed changes every decoded char.
                buffer[codec.position] = decoded xor (0x65d9e55af135f366 xor seed)
                HavenInfo.HavenSimulatorCheck.l(codec, codec)
            }
            val out = CharArray(buffer.size)
            codec.position = 0
            while (codec.position < chars.size) {
                // Only the low 16 bits of each long survive the Int and Char conversions.
                out[codec.position] = buffer[codec.position].toInt().toChar()
                HavenInfo.HavenSimulatorCheck.l(codec, codec)
            }
            os[0] = String(out)
        }
    }

    override fun toString(): String {
        val s = ""
        val i = 0x9d26 - TextUtils.lastIndexOf(s, '0')
        val result = arrayOfNulls<Any>(1)
        decodeChars(s, i, result)
        return (result[0] as String).intern() + deviceId + ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is getDeviceId -> {
                deviceId == other.deviceId
            }

            else -> false
        }
    }

    override fun hashCode(): Int {
        return deviceId.hashCode()
    }
}
