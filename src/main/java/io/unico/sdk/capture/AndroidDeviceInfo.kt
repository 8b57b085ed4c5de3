/*
 * Supplies device facts to a DeviceInfoSource consumer. Most getters return Build fields directly.
 * Three getters (systemProperty, isSecureSettingEnabled and isStorageStateMatching) first turn an
 * encoded literal into a key string through the companion's unscramble, then query the platform
 * with it. Every getter also advances the companion counters slotA and slotB by a constant and
 * stores the result modulo 128. Those counters are shared by all instances and all calls.
 */
package io.unico.sdk.capture

import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import io.unico.logger.domain.entities.OSTypes

import java.lang.reflect.Method

/**
 * The Context is used only for its resources configuration and its content resolver.
 */
class AndroidDeviceInfo(private val context: Context) : DeviceInfoSource {

    override fun buildId(): String {
        // For example, slotA 120 gives step 141, so slotB becomes 13; the modulo keeps each
        // counter within 0 to 127.
        val step = slotA + 21
        slotB = step % 128
        val parity = step % 2
        val id = Build.ID
        val nextStep = slotB + 57
        slotA = nextStep % 128
        val nextParity = nextStep % 2
        // The value is Build.ID, read before the second counter update; the counter arithmetic
        // never feeds into it.
        return id
    }

    override fun model(): String? {
        val step = slotB + 45
        slotA = step % 128
        val parity = step % 2
        // Build.MODEL is read once here and returned unchanged after the counter update below.
        val model = Build.MODEL
        val nextStep = slotB + 41
        slotA = nextStep % 128
        if ((if (nextStep % 2 != 0) 26 else 43) != 43) {
            try {
                val trap = 83 / 0
            } catch (e: Throwable) {
                throw e
            }
        }
        return model
    }

    override fun manufacturer(): String? {
        val step = slotA + 63
        slotB = step % 128
        val parity = step % 2
        // Build.MANUFACTURER is read once and returned after the counters move.
        val manufacturer = Build.MANUFACTURER
        val nextStep = slotA + 3
        slotB = nextStep % 128
        if ((if (nextStep % 2 == 0) 0 else 1) != 1) {
            try {
                val trap = 6 / 0
            } catch (e: Throwable) {
                throw e
            }
        }
        return manufacturer
    }

    override fun osType(): OSTypes? {
        val step = slotA + 17
        slotB = step % 128
        val type: OSTypes
        // Both branches assign OSTypes.ANDROID, so the returned type does not depend on the
        // counter parity.
        if ((if (step % 2 == 0) 0 else 1) != 1) {
            type = OSTypes.ANDROID
            try {
                val trap = 89 / 0
            } catch (e: Throwable) {
                throw e
            }
        } else {
            type = OSTypes.ANDROID
        }
        return type
    }

    override fun sdkVersion(): String? {
        val step = slotB + 7
        slotA = step % 128
        val version: String
        if ((if (step % 2 != 0) 0 else 1) != 0) {
            // SDK_INT is rendered as a decimal string, so API level 34 becomes "34".
            version = Build.VERSION.SDK_INT.toString()
        } else {
            version = Build.VERSION.SDK_INT.toString()
            try {
                (null as Any?)!!.hashCode()
            } catch (e: Throwable) {
                throw e
            }
        }
        return version
    }

    override fun reservedInfo(): String? {
        val step = slotA + 29
        // The counter is kept in a local and later advanced by 31. For example, step 40 gives 40,
        // then 71 stored in slotA.
        var counter = step % 128
        slotB = counter
        val parity = step % 2
        val zero = 0
        if ((if (parity == 0) 1 else 0) != 0) {
            try {
                val trap = 7 / 0
            } catch (e: Throwable) {
                throw e
            }
        }
        counter += 31
        slotA = counter % 128
        if ((if (counter % 2 == 0) 1 else zero) != 1) {
            try {
                (null as Any?)!!.hashCode()
            } catch (e: Throwable) {
                throw e
            }
        }
        // Returns null regardless of the counter path taken.
        return null
    }

    override fun securityPatch(): String {
        val step = slotA + 25
        slotB = step % 128
        val patch: String
        if ((if (step % 2 == 0) 0 else 1) != 0) {
            // SECURITY_PATCH is the platform's patch-level string, read identically in both
            // branches.
            patch = Build.VERSION.SECURITY_PATCH
        } else {
            patch = Build.VERSION.SECURITY_PATCH
            try {
                val length = (null as Array<Any?>?)!!.size
            } catch (e: Throwable) {
                throw e
            }
        }
        val nextStep = slotA + 45
        slotB = nextStep % 128
        if ((if (nextStep % 2 == 0) 74 else 24) != 74) {
            return patch
        }
        try {
            (null as Any?)!!.hashCode()
        } catch (e: Throwable) {
            throw e
        }
        return patch
    }

    override fun systemProperty(): String? {
        val step = slotB + 47
        slotA = step % 128
        val key: Any?
        if ((if (step % 2 != 0) 0 else 1) != 1) {
            // The key tag comes from KeyEvent.getDeadChar, so its value is fixed at runtime by the
            // platform. The branch is picked by the parity of step.
            val keyTag = 0 % KeyEvent.getDeadChar(0, 1)
            val result = arrayOfNulls<Any>(1)
            unscramble("", keyTag, result)
            key = result[0]
        } else {
            val keyTag = 1 - KeyEvent.getDeadChar(0, 0)
            val result = arrayOfNulls<Any>(1)
            unscramble("", keyTag, result)
            key = result[0]
        }
        // The decoded key is interned and looked up with System.getProperty, which yields null
        // when no such property exists; a null decode result fails the String cast first.
        return System.getProperty((key as String).intern())
    }

    override fun optionalInfo(): String? {
        val step = slotA + 59
        slotB = step % 128
        if ((if (step % 2 == 0) 1 else 0) == 1) {
            try {
                val length = (null as Array<Any?>?)!!.size
            } catch (e: Throwable) {
                throw e
            }
        }
        // Returns null after updating slotB.
        return null
    }

    override fun unusedValue(): String? {
        val step = slotB + 1
        slotA = step % 128
        val counter = slotA
        val parity = step % 2
        // Chains from the freshly stored slotA. For example, slotB 10 gives slotA 11, then slotB
        // 34.
        val nextStep = counter + 23
        slotB = nextStep % 128
        val nextParity = nextStep % 2
        return null
    }

    override fun hasHardwareKeyboard(): Boolean {
        val keyboard = context.resources.configuration.keyboard
        var result = false
        // 1 is Configuration.KEYBOARD_NOKEYS
        if ((if (keyboard == 1) 0 else 1) != 0) {
            val step = slotB + 1
            slotA = step % 128
            result = true
        }
        val nextStep = slotB + 55
        slotA = nextStep % 128
        val parity = nextStep % 2
        return result
    }

    override fun isSecureSettingEnabled(): Boolean {
        val contentResolver: ContentResolver = context.contentResolver
        var enabled = false
        // The tag is 1 minus View.getDefaultSize(0, 0), and that tag selects how unscramble
        // derives the setting name.
        val keyTag = 1 - View.getDefaultSize(0, 0)
        val result = arrayOfNulls<Any>(1)
        unscramble("", keyTag, result)
        // getInt uses default 0, so a missing setting counts as disabled; only the value 1 enables
        // it, and a value of 2 gives false.
        if ((if (Settings.Secure.getInt(contentResolver, (result[0] as String).intern(), 0) == 1) 63 else 83) != 83) {
            val step = slotA + 21
            slotB = step % 128
            val parity = step % 2
            enabled = true
        } else {
            val step = slotB + 71
            slotA = step % 128
            val parity = step % 2
        }
        return enabled
    }

    override fun isStorageStateMatching(): Boolean {
        val step = slotA + 11
        slotB = step % 128
        val expected: Any?
        if ((if (step % 2 == 0) 1 else 0) != 0) {
            // The key tag is built from the sign of the fraction: positive maps to 1, zero to 0
            // and negative to -1. Each branch then offsets that differently.
            val fraction = TypedValue.complexToFraction(1, 2.0f, 0.0f)
            val keyTag = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1
            val result = arrayOfNulls<Any>(1)
            unscramble("", keyTag, result)
            expected = result[0]
        } else {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val keyTag = 1 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val result = arrayOfNulls<Any>(1)
            unscramble("", keyTag, result)
            expected = result[0]
        }
        // Kotlin's == compares string contents, so the result is true only when the decoded text
        // equals the current external storage state exactly.
        return (expected as String).intern() == Environment.getExternalStorageState()
    }

    companion object {
        // Counters advanced on each call
        private var scratchCounter: Int = 0
        private var scratchIndex: Int = 1
        private var slotB: Int = 1
        private var slotA: Int = 0
        /**
         * The key is XOR-combined with a fixed constant for DecodeCursor.decode. It is passed
         * unchanged to the per-character method.
         */
        private val secretKey = -1563664465292867594L

        // Decodes an obfuscated string literal and stores the result in page[0].
        private fun unscramble(_data: String?, keyTag: Int, page: Array<Any?>) {
            val source: CharArray?
            if (_data == null) {
                source = null
            } else {
                val step = scratchIndex + 23
                scratchCounter = step % 128
                if (step % 2 != 0) {
                    source = _data.toCharArray()
                    try {
                        val length = (null as Array<Any?>?)!!.size
                    } catch (e: Throwable) {
                        throw e
                    }
                } else {
                    source = _data.toCharArray()
                }
            }
            val cursor = DecodeCursor()
            val state = DecodeCursor.decode(secretKey xor 0xa233a6161c05f31L, source, keyTag)
            // The first four chars of state act as a repeating mask. For example, index 9 is XORed
            // with state[1] (9 % 4) and decoded at offset 5.
            cursor.index = 4
            while ((if (cursor.index < state.size) 1 else 0) != 0) {
                val step = scratchIndex + 83
                scratchCounter = step % 128
                val parity = step % 2
                cursor.offset = cursor.index - 4
                val thisIndex = cursor.index
                val value = (state[cursor.index].code xor state[cursor.index % 4].code).toLong()
                val position = cursor.offset.toLong()
                val key = secretKey
                val decoded: Char = try {
                    // The resolved Method is stored in methodCache under a fixed int key and
                    // reused whenever get returns it.
                    var method = ReflectionCache.methodCache.get(-616887747)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (KeyEvent.getMaxKeyCode() shr 16) + 551,
                            61 - Color.alpha(0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar()
                        ) as Class<*>)
                            .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-616887747, method)
                    }
                    (method as Method).invoke(null, value, position, key) as Char
                } catch (e: Throwable) {
                    // Reflective invoke wraps thrown exceptions, so the cause is rethrown to
                    // surface the original error.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Writes start at index 4, so the mask chars at 0 to 3 stay intact for every later
                // iteration.
                state[thisIndex] = decoded
                try {
                    var method = ReflectionCache.methodCache.get(-2045276343)
                    if (method == null) {
                        val base = 551 - TextUtils.indexOf("", "", 0)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.loadClass(
                            base,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 61,
                            KeyEvent.keyCodeFromString("").toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-2045276343, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The result drops the four mask chars and keeps only the decoded tail.
            page[0] = String(state, 4, state.size - 4)
        }
    }
}
