/*
 * Supplies the current Unix time in seconds and a String decoded once at class load, both built on
 * decode. decode passes each input char to a reflectively loaded method that also receives a
 * DecodeCursor holding the key, and XORs each result with a mask derived from xorKey. A second
 * pass narrows those longs back to chars. Reflective methods are cached in ReflectionCache under
 * int keys. The static initializer calls initKey before its first decode, because the mask depends
 * on xorKey.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.TimeZone;

public final class EncodedStrings {
    private static int decodeCounter;
    private static int decodeState = 1;
    /**
     * XORed with a constant inside decode to form the mask applied to every decoded char.
     */
    private static long xorKey;
    private static int branchSeed;
    /**
     * Decoded once in the static initializer and interned; final, so every later read sees that
     * value.
     */
    private static final String decodedKey;
    public static final EncodedStrings INSTANCE;
    private static int branchState;

    static {
        branchState = 1;
        // Must precede the first decode, since decode reads xorKey to build its mask.
        initKey();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        // The key is 47623 minus the sign of the packed position, so it lies between 47622 and
        // 47624.
        int key = 47623 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decode("", key, result);
        decodedKey = ((String) result[0]).intern();
        INSTANCE = new EncodedStrings();
        int next = branchSeed + 55;
        branchState = next % 128;
        int parity = next % 2;
    }

    private EncodedStrings() {
    }

    /**
     * @return current time in seconds, read from a calendar in a decoded time zone
     */
    public static long unixTimeSeconds() {
        int next = branchSeed + 95;
        branchState = next % 128;
        int parity = next % 2;
        // Color.argb with four zero channels packs to 0, so the key is 47623.
        int key = Color.argb(0, 0, 0, 0) + 47623;
        Object[] result = new Object[1];
        decode("", key, result);
        // The decoded text is used as a time-zone ID, and an unrecognized ID makes TimeZone fall
        // back to GMT. getTimeInMillis is epoch milliseconds whatever the calendar's zone, and the
        // integer division truncates, e.g. 12,345,678 ms gives 12,345 s.
        long seconds = Calendar.getInstance(TimeZone.getTimeZone(((String) result[0]).intern())).getTimeInMillis() / 1000;
        int after = branchSeed + 41;
        branchState = after % 128;
        if ((after % 2 == 0 ? 86 : 18) != 18) {
            try {
                int trap = 73 / 0;
                return seconds;
            } catch (Throwable e) {
                throw e;
            }
        }
        return seconds;
    }

    /**
     * Decodes encodedStr with the given key through reflectively loaded helpers and stores the
     * resulting String in strValue[0].
     */
    private static void decode(String encodedStr, int methodNum, Object[] strValue) {
        try {
            int entry = decodeCounter + 27;
            decodeState = entry % 128;
            Object chars;
            if (entry % 2 == 0) {
                int marker;
                try {
                    int trap = 22 / 0;
                    marker = encodedStr != null ? 59 : 68;
                } catch (Throwable e) {
                    throw e;
                }
                if (marker == 68) {
                    chars = encodedStr;
                } else {
                    chars = encodedStr.toCharArray();
                }
            } else if ((encodedStr != null ? 78 : 69) == 69) {
                chars = encodedStr;
            } else {
                chars = encodedStr.toCharArray();
            }
            // The cast accepts the array from toCharArray; its length fixes the length of both
            // work arrays and of the output.
            char[] encodedCharsArr = (char[]) chars;
            // decoder carries the loop position and the key into the reflective helpers, so
            // methodNum reaches them only through decoder.key.
            DecodeCursor decoder = new DecodeCursor();
            decoder.key = methodNum;
            int length = encodedCharsArr.length;
            long[] decodedLongArr = new long[length];
            decoder.position = 0;
            // First phase: turn each input char into a long and store it at the same index.
            while ((decoder.position < encodedCharsArr.length ? 1 : 0) != 0) {
                int index = decoder.position;
                char c = encodedCharsArr[decoder.position];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = decoder;
                    args[1] = decoder;
                    args[0] = (int) c;
                    // Reflective lookups are cached under an int key; on a miss the class is
                    // loaded and the method stored, so later chars skip the lookup.
                    Object method = ReflectionCache.methods.get(-724352210);
                    if (method == null) {
                        int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 551;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = ((Class) ReflectionCache.loadClass(offset,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 60,
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)))
                                .getMethod("", int.class, Object.class, Object.class);
                        ReflectionCache.methods.put(-724352210, method);
                    }
                    // The unboxing cast requires the helper to return a Long.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps a target's exception in InvocationTargetException, so
                    // the cause is rethrown when present and callers see the original failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The mask xorKey ^ 0x4f618b939ff86a97L is the same for every char and every call
                // once initKey has run.
                decodedLongArr[index] = longValue ^ (xorKey ^ 0x4f618b939ff86a97L);
                try {
                    Object[] args = new Object[2];
                    args[1] = decoder;
                    args[0] = decoder;
                    // Both loops end only when decoder.position reaches the length, and nothing
                    // else in them changes it, so this stepper call is what advances the position.
                    Object method = ReflectionCache.methods.get(-1439056298);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(550
                                - (byte) KeyEvent.getModifierMetaStateMask(),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 61,
                                (char) (ViewConfiguration.getScrollBarSize() >> 8)))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methods.put(-1439056298, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Second phase: narrow each stored long to a char, from the position reset to 0 up to
            // the end.
            char[] decodedChars = new char[length];
            decoder.position = 0;
            while ((decoder.position < encodedCharsArr.length ? 12 : 29) != 29) {
                // The double cast keeps only the low 16 bits, e.g. a long of 0x10041 becomes the
                // char 0x0041.
                decodedChars[decoder.position] = (char) (int) decodedLongArr[decoder.position];
                try {
                    Object[] args = new Object[2];
                    args[1] = decoder;
                    args[0] = decoder;
                    // Same cache key as in the first loop, so for non-empty input the entry is
                    // already stored and the class-loading branch is skipped.
                    Object method = ReflectionCache.methods.get(-1439056298);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        method = ((Class) ReflectionCache.loadClass(551
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 61,
                                (char) KeyEvent.normalizeMetaState(0))).getMethod("", Object.class, Object.class);
                        ReflectionCache.methods.put(-1439056298, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            String decoded = new String(decodedChars);
            int exit = decodeState + 113;
            decodeCounter = exit % 128;
            if (exit % 2 != 0) {
                try {
                    int trap = 69 / 0;
                    strValue[0] = decoded;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // The result goes out through strValue[0] because decode returns void.
            strValue[0] = decoded;
        } catch (Throwable undeclared) {
            // Any Throwable, including checked ones from the reflective helpers, leaves unchanged
            // through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the key that decode combines into its XOR mask; called from the static initializer
     * before the first decode.
     */
    static void initKey() {
        xorKey = -4518945347444124060L;
    }

    /**
     * Rethrows any Throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is;
        // the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
