/*
 * Assembles a DeviceInfo from ten values read off a DeviceInfoSource, filling three of them with
 * decoded text when the source returns null. Decoding goes through the companion's decryptString,
 * which reads the shared cipherKey, so the companion init must set that key first. Each decoded
 * char comes from a method loaded by reflection, and its Method handle is kept in
 * ReflectionHelper.methodCache after the first lookup. Results come back through a one-slot array
 * and are interned before use.
 */
package io.unico.sdk.capture

import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import io.unico.logger.domain.entities.DeviceInfo
import java.lang.reflect.Method

/**
 * Implements DeviceInfoProvider by sending every read to source and keeps no other state.
 */
class DeviceInfoCollector constructor(private val source: DeviceInfoSource) :
    DeviceInfoProvider {

    override fun getDeviceInfo(): DeviceInfo {
        val osModel = source.unusedValue()
        var osManufacturer = source.sdkVersion()
        // Only a null result is replaced; an empty string from the source is kept as it is.
        if (osManufacturer == null) {
            val result = arrayOfNulls<Any>(1)
            decryptString("", TextUtils.indexOf("", "") + 1, result)
            osManufacturer = (result[0] as String).intern()
        }
        var osVersion = source.buildId()
        if (osVersion == null) {
            val result = arrayOfNulls<Any>(1)
            decryptString("", TextUtils.indexOf("", "") + 1, result)
            osVersion = (result[0] as String).intern()
        }
        val quickLoginPreSettings = source.systemProperty()
        val osType = source.osType()
        val osSerial = source.optionalInfo()
        val osHardware = source.securityPatch()
        val payload = source.reservedInfo()
        val product = source.manufacturer()
        var osDeviceId = source.model()
        if (osDeviceId == null) {
            val threadTime = SystemClock.currentThreadTimeMillis()
            // Turns the thread CPU time into a key of -1, 0 or 1 by comparing it with -1; for
            // example, a reading of 250 ms gives 1.
            val key = if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1
            val result = arrayOfNulls<Any>(1)
            decryptString("", key, result)
            osDeviceId = (result[0] as String).intern()
        }
        // Arguments reach DeviceInfo by position, so reordering this call moves values between
        // fields without a compile error as long as the types still line up.
        return DeviceInfo(
            osVersion,
            osDeviceId,
            product,
            osType,
            osManufacturer,
            payload,
            osHardware,
            quickLoginPreSettings,
            osSerial,
            osModel
        )
    }

    companion object {
        /**
         * Written only by initKey and read by each decryptString call, which XORs it with a fixed
         * mask to seed prepareBuffer and passes it unchanged as the third argument of the per-char
         * method.
         */
        private var cipherKey: Long = 0L
        private val constantText: String

        /**
         * initKey has to run before decryptString, since decryptString reads cipherKey both for
         * the buffer seed and for each char's decode.
         */
        init {
            initKey()
            val result = arrayOfNulls<Any>(1)
            decryptString("", ExpandableListView.getPackedPositionGroup(0L) + 1, result)
            constantText = (result[0] as String).intern()
        }

        private fun initKey() {
            cipherKey = 7851134238218034734L
        }

        // Decodes an obfuscated string literal through reflectively loaded helpers; the text is stored in result[0].
        private fun decryptString(encoded: String?, key: Int, result: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val cursor = CipherCursor()
            val buffer = CipherCursor.prepareBuffer(cipherKey xor 0xa233a6161c05f31L, chars, key)
            // The first four buffer slots hold the values XORed into every later char (slot index
            // % 4) and are left out of the final string, so decoding starts at index 4 and offset
            // counts from there.
            cursor.index = 4
            while (cursor.index < buffer.size) {
                cursor.offset = cursor.index - 4
                val target = cursor.index
                // For example, index 9 gives offset 5 and mixes buffer[9] with buffer[1].
                val mixed = (buffer[cursor.index].code xor buffer[cursor.index % 4].code).toLong()
                val position = cursor.offset.toLong()
                val seed = cipherKey
                val decoded = try {
                    // The Method is looked up once per cache key and stored in methodCache, and
                    // later calls reuse it.
                    var method: Any? = ReflectionHelper.methodCache.get(-616887747)
                    if (method == null) {
                        method = (ReflectionHelper.loadClass(
                            550 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 61,
                            View.MeasureSpec.getSize(0).toChar()
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionHelper.methodCache.put(-616887747, method)
                    }
                    (method as Method).invoke(null, mixed, position, seed) as Char
                } catch (e: Throwable) {
                    // Reflection wraps failures from the invoked method in
                    // InvocationTargetException, and rethrowing its cause hands the original
                    // exception to the caller.
                    throw e.cause ?: e
                }
                // Uses the index captured before the reflective calls, so the write lands at the
                // slot that was read.
                buffer[target] = decoded
                // Nothing else in this loop changes cursor.index, so the loop depends on this
                // call, which receives the cursor, to move it forward.
                try {
                    var method: Any? = ReflectionHelper.methodCache.get(-2045276343)
                    if (method == null) {
                        method = (ReflectionHelper.loadClass(
                            551 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            ExpandableListView.getPackedPositionType(0L) + 61,
                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionHelper.methodCache.put(-2045276343, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skips the four leading slots and keeps only the decoded chars.
            result[0] = String(buffer, 4, buffer.size - 4)
        }
    }
}
