/*
 * Holds seven float values fixed at construction and exposes them through getters, value-based
 * equals and hashCode, and a toString that builds its labels at run time. Every getter, and most
 * other methods, also steps two static counters, evenCounter and oddCounter, which all instances
 * share. On the normal path the counters change only as a side effect and do not alter the values
 * returned. toString calls the private static decode once per field to produce that field's label
 * text. decode reads the shared static charTable, offsetSeed and mode flags, and it resolves its
 * helper methods by reflection through ReflectionCache.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

/**
 * The seven float fields are final and are only read after the constructor, so each instance's
 * state is fixed; the static counters are the only state that changes.
 */
public final class CaptureValues {
    /**
     * decodeEvenCounter and decodeOddCounter are stepped only inside decode; they start at 0 and
     * 1.
     */
    private static int decodeEvenCounter;
    private static int decodeOddCounter = 1;
    /**
     * These counters are stepped by the getters, equals, hashCode and toString. Each update adds a
     * constant below 128 to a value in 0..127 and takes % 128, so both counters stay in 0..127 and
     * never overflow.
     */
    private static int evenCounter;
    private static int oddCounter = 1;
    /**
     * This is the source table for decode. Each entry is passed through a reflectively loaded
     * int-to-Character method into a fresh array, so decode never changes this array itself.
     */
    private static char[] charTable = {};
    /**
     * decode passes this seed to a reflectively loaded int-to-Integer method; the result is the
     * offsetValue that decode applies to each decoded character.
     */
    private static int offsetSeed = 1253909121;
    /**
     * These flags select decode's input: the key bytes when decodeFromBytes is set, otherwise the
     * data chars when decodeFromChars is set, otherwise the codes array. No shown code writes
     * either flag.
     */
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private final float firstValue;
    private final float MS_PER_DAY;
    private final float thirdValue;
    private final float maximumAllowed;
    private final float sessionTimeoutSeconds;
    private final float retryCount;
    private final float secondsLost;

    /**
     * The arguments are stored in declaration order with no checks, so NaN, infinities and
     * negative values are kept as given.
     */
    public CaptureValues(float first, float second, float third, float fourth, float fifth, float sixth, float seventh) {
        this.firstValue = first;
        this.MS_PER_DAY = second;
        this.thirdValue = third;
        this.maximumAllowed = fourth;
        this.sessionTimeoutSeconds = fifth;
        this.retryCount = sixth;
        this.secondsLost = seventh;
    }

    /**
     * Returns firstValue; the counter steps around the read are side effects only. Example: with
     * evenCounter at 0, oddCounter becomes 43 and then 35.
     */
    public final float getFirstValue() {
        int counter = evenCounter;
        int next = counter + 43;
        oddCounter = next % 128;
        int parity = next % 2;
        float value = this.firstValue;
        int next2 = counter + 35;
        oddCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Returns MS_PER_DAY after stepping evenCounter twice from oddCounter, first by 95 and then by
     * 87, each taken % 128.
     */
    public final float getMS_PER_DAY() {
        int counter = oddCounter;
        int next = counter + 95;
        evenCounter = next % 128;
        int parity = next % 2;
        int oddFlag = 1;
        float result;
        if ((parity != 0 ? 1 : 0) != 0) {
            result = this.MS_PER_DAY;
            try {
                int trap = 21 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            result = this.MS_PER_DAY;
        }
        counter += 87;
        evenCounter = counter % 128;
        if ((counter % 2 == 0 ? 0 : oddFlag) != 0) {
            try {
                int trap = 62 / 0;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns thirdValue; oddCounter is set from evenCounter plus 31 and then from evenCounter
     * plus 75, each taken % 128.
     */
    public final float getThirdValue() {
        int counter = evenCounter;
        int next = counter + 31;
        oddCounter = next % 128;
        int parity = next % 2;
        float value = this.thirdValue;
        int next2 = counter + 75;
        oddCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 5 : 35) != 5) {
            return value;
        }
        try {
            ((Object) null).hashCode();
            return value;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns maximumAllowed; evenCounter becomes (oddCounter + 35) % 128, and both branches read
     * the same field.
     */
    public final float getMaximumAllowed() {
        int next = oddCounter + 35;
        evenCounter = next % 128;
        float result;
        if ((next % 2 != 0 ? 97 : 85) != 97) {
            result = this.maximumAllowed;
        } else {
            result = this.maximumAllowed;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns sessionTimeoutSeconds. The second step builds on the first: oddCounter becomes
     * (evenCounter + 1) % 128, and evenCounter then becomes that value plus 9, % 128.
     */
    public final float getSessionTimeoutSeconds() {
        int next = evenCounter + 1;
        int wrapped = oddCounter = next % 128;
        int parity = next % 2;
        float value = this.sessionTimeoutSeconds;
        int next2 = wrapped + 9;
        evenCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Returns retryCount by chaining evenCounter = (oddCounter + 117) % 128 and then oddCounter =
     * (that + 89) % 128. Example: from oddCounter 1, evenCounter becomes 118 and oddCounter
     * becomes 207 % 128 = 79.
     */
    public final float getRetryCount() {
        int next = oddCounter + 117;
        int wrapped = evenCounter = next % 128;
        int parity = next % 2;
        float value = this.retryCount;
        int next2 = wrapped + 89;
        oddCounter = next2 % 128;
        if ((next2 % 2 == 0 ? 53 : 79) != 79) {
            try {
                int length = ((Object[]) null).length;
                return value;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Returns secondsLost; evenCounter gets (oddCounter + 63) % 128, and after the field is read
     * oddCounter gets that value plus 93, % 128.
     */
    public final float getSecondsLost() {
        int next = oddCounter + 63;
        int wrapped = next % 128;
        evenCounter = wrapped;
        float result;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            result = this.secondsLost;
        } else {
            result = this.secondsLost;
            try {
                int trap = 57 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        wrapped += 93;
        oddCounter = wrapped % 128;
        int parity = wrapped % 2;
        return result;
    }

    // Decodes an obfuscated string through the shared character table and stores it in output[0].
    private static void decode(String data, String key, int[] codes, int shiftIndex, Object[] output) {
        try {
            // A null key leaves keyBytes null, and a null data leaves charData null. Only the
            // branch selected by the mode flags dereferences its input, so the unselected inputs
            // may be null.
            byte[] keyBytes = (byte[]) ((key != null ? 0 : 1) != 1 ? key.getBytes("") : key);
            char[] charData = (char[]) (data != null ? data.toCharArray() : data);
            // The cursor carries the current position and total length through each decoding loop.
            // In the byte and char loops, it is advanced by a reflective call that receives the
            // cursor as both arguments.
            DecodeCursor cursor = new DecodeCursor();
            char[] table = charTable;
            // Builds a mapped copy of charTable in which entry i is the converted form of
            // table[i]. After the loop, table refers to the copy and the static array is left
            // unchanged.
            if (table != null) {
                int next = decodeEvenCounter + 117;
                decodeOddCounter = next % 128;
                int length;
                char[] mapped;
                if ((next % 2 == 0 ? 0 : 1) != 1) {
                    length = table.length;
                    mapped = new char[length];
                } else {
                    length = table.length;
                    mapped = new char[length];
                }
                int index = 0;
                while (true) {
                    if ((index < length ? 54 : 0) != 54) {
                        table = mapped;
                        break;
                    }
                    char original = table[index];
                    char converted;
                    try {
                        Object[] args = {(int) original};
                        // The looked-up Method is cached in ReflectionCache.methods under a fixed
                        // integer key. The class load and getMethod therefore run only on the
                        // first miss, and later calls reuse the cached entry.
                        Object method = ReflectionCache.methods.get(-343314922);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getScrollDefaultDelay()
                                    >> 16) + 265, 104 - TextUtils.indexOf("", '0', 0, 0),
                                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1))).getMethod("", int.class);
                            ReflectionCache.methods.put(-343314922, method);
                        }
                        converted = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        // Method.invoke wraps any exception thrown by the target in an exception
                        // whose cause is that original. The cause is rethrown when present so that
                        // the target's own error surfaces; otherwise the reflection failure itself
                        // propagates.
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    mapped[index] = converted;
                    index++;
                }
            }
            // offsetValue is computed once per decode call and applied to every output character.
            int seed = offsetSeed;
            int offsetValue;
            try {
                Object[] args = {seed};
                Object method = ReflectionCache.methods.get(1388305016);
                if (method == null) {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    method = ((Class) ReflectionCache.loadClass(102
                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 91,
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16))).getMethod("", int.class);
                    ReflectionCache.methods.put(1388305016, method);
                }
                offsetValue = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // Byte mode returns right after filling its buffer, so the char and code modes are
            // reached only when decodeFromBytes is false.
            if (decodeFromBytes) {
                cursor.length = keyBytes.length;
                char[] temp = new char[cursor.length];
                cursor.position = 0;
                while ((cursor.position < cursor.length ? 81 : 95) != 95) {
                    int next = decodeEvenCounter + 47;
                    decodeOddCounter = next % 128;
                    if (next % 2 == 0) {
                        temp[cursor.position] = (char) (table[keyBytes[cursor.length / 0
                                - cursor.position] - shiftIndex] << offsetValue);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object o = ReflectionCache.methods.get(299869582);
                            if (o == null) {
                                o = ((Class) ReflectionCache.loadClass(TextUtils.getTrimmedLength("")
                                        + 265, 105 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                        (char) (TextUtils.indexOf("", '0', 0) + 1)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(299869582, o);
                            }
                            ((Method) o).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                    }
                    // Input is read back to front: output position p takes keyBytes[length - 1 -
                    // p], adds shiftIndex, looks up that index in the mapped table, and subtracts
                    // offsetValue. Example: for three input bytes a, b, c, position 0 uses c and
                    // position 2 uses a, so the result is the reversed input mapped through the
                    // table.
                    temp[cursor.position] = (char) (table[keyBytes[cursor.length - 1
                            - cursor.position] + shiftIndex] - offsetValue);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object o = ReflectionCache.methods.get(299869582);
                        if (o == null) {
                            int classArg = Gravity.getAbsoluteGravity(0, 0) + 265;
                            int lengthArg = (ViewConfiguration.getEdgeSlop() >> 16) + 105;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            o = ((Class) ReflectionCache.loadClass(classArg, lengthArg,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(299869582, o);
                        }
                        ((Method) o).invoke(null, args);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
                // The String is built from the full buffer of keyBytes.length chars and handed
                // back through output[0], because the method returns void.
                output[0] = new String(temp);
                return;
            }
            // Char mode uses the same back-to-front scheme as byte mode, but it subtracts
            // shiftIndex from each input char before indexing the table.
            if (decodeFromChars) {
                cursor.length = charData.length;
                char[] temp = new char[cursor.length];
                cursor.position = 0;
                while (true) {
                    // Once position reaches length, the buffer is converted and stored; an empty
                    // input gives an empty string.
                    if ((cursor.position < cursor.length ? 0 : 1) != 0) {
                        output[0] = new String(temp);
                        return;
                    }
                    temp[cursor.position] = (char) (table[charData[cursor.length - 1
                            - cursor.position] - shiftIndex] - offsetValue);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object o = ReflectionCache.methods.get(299869582);
                        if (o == null) {
                            o = ((Class) ReflectionCache.loadClass(TextUtils.getOffsetAfter("",
                                    0) + 265, 105 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(299869582, o);
                        }
                        ((Method) o).invoke(null, args);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                }
            }
            // Code mode advances the cursor directly instead of through the reflective call, and
            // otherwise works like char mode.
            cursor.length = codes.length;
            char[] temp = new char[cursor.length];
            cursor.position = 0;
            while ((cursor.position < cursor.length ? 95 : 64) != 64) {
                temp[cursor.position] = (char) (table[codes[cursor.length - 1
                        - cursor.position] - shiftIndex] - offsetValue);
                cursor.position++;
            }
            output[0] = new String(temp);
        } catch (Throwable errorThrow) {
            // Any Throwable, checked ones included, is rethrown unchanged through Unsafe, so
            // callers see the original exception type rather than a wrapper.
            throw Unsafe(errorThrow);
        }
    }

    /**
     * Fields are compared with Float.compare, so two NaN values count as equal and 0.0f differs
     * from -0.0f. This matches hashCode's use of floatToIntBits.
     */
    @Override
    public boolean equals(Object other) {
        if ((this == other ? 1 : 0) != 1) {
            // A null argument fails the instanceof test and returns false here.
            if (!(other instanceof CaptureValues)) {
                return false;
            }
            CaptureValues that = (CaptureValues) other;
            // firstValue, MS_PER_DAY and thirdValue are tested in nested conditions that continue
            // inward only when the fields are equal; the remaining four fields use early returns.
            if ((Float.compare(firstValue, that.firstValue) != 0 ? 1 : 0) != 1) {
                if ((Float.compare(MS_PER_DAY, that.MS_PER_DAY) != 0 ? 39 : 62) != 39) {
                    if ((Float.compare(thirdValue, that.thirdValue) != 0 ? 0 : 1) != 0) {
                        // Each of the last four fields returns false on its first mismatch, so the
                        // true below is reached only after all seven fields compare equal.
                        if (Float.compare(maximumAllowed, that.maximumAllowed) != 0) {
                            return false;
                        }
                        if ((Float.compare(sessionTimeoutSeconds, that.sessionTimeoutSeconds) != 0 ? 0 : 1) != 1) {
                            return false;
                        }
                        if (Float.compare(retryCount, that.retryCount) != 0) {
                            return false;
                        }
                        if (Float.compare(secondsLost, that.secondsLost) != 0) {
                            int next = evenCounter + 81;
                            oddCounter = next % 128;
                            if (next % 2 == 0) {
                                try {
                                    int trap = 99 / 0;
                                    return false;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                int next = oddCounter + 5;
                evenCounter = next % 128;
                return (next % 2 != 0 ? 89 : 10) == 89;
            }
            // A mismatch in firstValue returns false after one counter step.
            int next = oddCounter + 7;
            evenCounter = next % 128;
            int parity = next % 2;
            return false;
        }
        return true;
    }

    /**
     * Folds the raw bit patterns of the seven fields in declaration order with multiplier 31, and
     * int overflow wraps silently. Example: with every field 0.0f each term is 0, so the hash is
     * 0; with only secondsLost at 1.0f, the hash is floatToIntBits(1.0f) = 0x3F800000.
     */
    @Override
    public int hashCode() {
        int next = oddCounter + 19;
        evenCounter = next % 128;
        int parity = next % 2;
        // floatToIntBits maps every NaN to one canonical bit pattern, so objects that are equal
        // under Float.compare also get equal hashes.
        int h = Float.floatToIntBits(firstValue);
        h = h * 31 + Float.floatToIntBits(MS_PER_DAY);
        h = h * 31 + Float.floatToIntBits(thirdValue);
        h = h * 31 + Float.floatToIntBits(maximumAllowed);
        h = h * 31 + Float.floatToIntBits(sessionTimeoutSeconds);
        h = h * 31 + Float.floatToIntBits(retryCount);
        h = h * 31 + Float.floatToIntBits(secondsLost);
        int next2 = oddCounter + 69;
        evenCounter = next2 % 128;
        if ((next2 % 2 != 0 ? 1 : 0) != 0) {
            try {
                int trap = 55 / 0;
                return h;
            } catch (Throwable e) {
                throw e;
            }
        }
        return h;
    }

    /**
     * Builds label-value pairs in field declaration order. Each label comes from decode, called
     * with only a key and a shift, and is interned. It is followed by the field's float as
     * formatted by StringBuilder.append(float).
     */
    @Override
    public String toString() {
        // Each shift is 127 adjusted by a platform call. For some of these the argument makes the
        // result zero, such as Color.green(0) or KeyEvent.normalizeMetaState(0), which makes
        // shift5 and shift6 exactly 127. A different adjustment would move every table lookup for
        // that label.
        int shift1 = TextUtils.indexOf("", "") + 127;
        Object[] holder = new Object[1];
        decode(null,
                "",
                null, shift1, holder);
        // decode stores its result in holder[0]; the cast relies on decode filling that slot,
        // which it does on every normal return.
        String part1 = ((String) holder[0]).intern();
        float v = this.firstValue;
        int shift2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 127;
        Object[] holder2 = new Object[1];
        decode(null,
                "", null, shift2,
                holder2);
        String part2 = ((String) holder2[0]).intern();
        float v2 = this.MS_PER_DAY;
        int shift3 = 126 - ImageFormat.getBitsPerPixel(0);
        Object[] holder3 = new Object[1];
        decode(null,
                "",
                null, shift3, holder3);
        String part3 = ((String) holder3[0]).intern();
        float v3 = this.thirdValue;
        int shift4 = 127 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] holder4 = new Object[1];
        decode(null,
                "",
                null, shift4, holder4);
        String part4 = ((String) holder4[0]).intern();
        float v4 = this.maximumAllowed;
        int shift5 = 127 - Color.green(0);
        Object[] holder5 = new Object[1];
        decode(null,
                "",
                null, shift5, holder5);
        String part5 = ((String) holder5[0]).intern();
        float v5 = this.sessionTimeoutSeconds;
        int shift6 = 127 - KeyEvent.normalizeMetaState(0);
        Object[] holder6 = new Object[1];
        decode(null,
                "",
                null, shift6, holder6);
        String part6 = ((String) holder6[0]).intern();
        float v6 = this.retryCount;
        int shift7 = (ViewConfiguration.getTapTimeout() >> 16) + 127;
        Object[] holder7 = new Object[1];
        decode(null,
                "",
                null, shift7, holder7);
        String part7 = ((String) holder7[0]).intern();
        float v7 = this.secondsLost;
        StringBuilder sb = new StringBuilder();
        sb.append(part1).append(v);
        sb.append(part2).append(v2);
        sb.append(part3).append(v3);
        sb.append(part4).append(v4);
        sb.append(part5).append(v5);
        sb.append(part6).append(v6);
        sb.append(part7).append(v7);
        sb.append("");
        int next = oddCounter + 63;
        evenCounter = next % 128;
        int parity = next % 2;
        return sb.toString();
    }

    /**
     * The Throwable is cast to the inferred type parameter, an erased and unchecked cast, so any
     * Throwable, checked or not, is thrown without a throws clause. The RuntimeException return
     * type only lets callers write throw Unsafe(e); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException Unsafe(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
