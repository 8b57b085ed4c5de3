/*
 * Holds two immutable long values with value-based equality and hashing, and renders them as the
 * first value, a decoded separator string, then the second value. The accessors and toString also
 * advance static counters kept modulo 128; these are shared by every instance and by decodeString,
 * and never touch the stored values. toString gets its separator from decodeString. decodeString
 * maps a static key table through reflective methods cached in DynamicLoader.methodCache, reverses
 * a pairwise grid substitution and finally XORs each character.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public class LongPair {
    /**
     * decodeString maps this char through the cached reflective method C and uses the returned
     * char as the grid width for row and column arithmetic.
     */
    private static char keyChar = '\uaff8';
    private static int lastValue = 1;
    private static int nextState = 1;
    /**
     * Each entry is mapped through method C into a fresh array on every decodeString call, and
     * output characters are picked from that mapped copy. This static array itself is not
     * modified.
     */
    private static char[] keyChars = {'\u9a4c'};
    private final long first;
    /**
     * Only read in this class and never assigned, so it stays 0. Every parity test built on it
     * therefore takes the same branch on every call.
     */
    private static int state = 0;
    private static int position = 0;
    private final long second;

    /**
     * Both values are final, so a LongPair never changes after construction. That keeps equals and
     * hashCode stable when it is used as a map key.
     */
    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns the stored first value and advances position. Example with position 0: counter is
     * 79, which is odd, so branch is 87 and the first block is skipped; next becomes 79 + 27 = 106
     * and is stored as position. Since 106 is even, the final return is reached.
     */
    public long getFirst() {
        int counter = position + 79;
        int next = counter % 128;
        lastValue = next;
        int branch = counter % 2 == 0 ? 89 : 87;
        long first = this.first;
        if (branch == 89) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        next += 27;
        position = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 1) {
            try {
                int length = ((Object[]) null).length;
                return first;
            } catch (Throwable e) {
                throw e;
            }
        }
        return first;
    }

    /**
     * The counters change as a side effect but never affect the returned value. Example with
     * lastValue 1: counter 32 is stored in position, then 32 + 81 = 113 is stored in lastValue.
     */
    public long getSecond() {
        int counter = lastValue + 31;
        int next = position = counter % 128;
        long second = this.second;
        int counter2 = next + 81;
        lastValue = counter2 % 128;
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        int current = position;
        int counter = current + 121;
        int next = counter % 128;
        lastValue = next;
        boolean z = false;
        // A null argument returns false before any field is read, so no NullPointerException
        // occurs.
        if (obj == null) {
            current += 75;
            lastValue = current % 128;
            return false;
        }
        if (this == obj) {
            next += 79;
            position = next % 128;
            return next % 2 == 0;
        }
        // Any non-LongPair, including a subclass-unrelated object, falls through with z still
        // false.
        if (obj instanceof LongPair) {
            LongPair longPair = (LongPair) obj;
            // Equality needs both longs to match, which is consistent with hashCode using the same
            // two fields.
            if (this.first == longPair.first && this.second == longPair.second) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Combines the two Long hashes the way a two-field record would. Example: first 1 and
        // second 2 give 31 * 1 + 2 = 33, while the swapped pair gives 31 * 2 + 1 = 63, so order
        // matters.
        return 31 * Long.hashCode(first) + Long.hashCode(second);
    }

    @Override
    public String toString() {
        long first = this.first;
        // View.MeasureSpec.makeMeasureSpec(0, 0) yields 0, so offset is 77.
        byte offset = (byte) (77 - View.MeasureSpec.makeMeasureSpec(0, 0));
        // For any double-tap timeout below 65536 ms the shift gives 0, so length is 1. With odd
        // length 1 the pair loop is skipped and only the trailing-character step and the XOR
        // apply.
        int length = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        Object[] result = new Object[1];
        decodeString("\u3602", offset, length, result);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(first);
        stringBuilder.append(((String) result[0]).intern());
        stringBuilder.append(this.second);
        // Counter update only; it happens after the string is built and has no effect on it.
        int counter = lastValue + 29;
        position = counter % 128;
        return stringBuilder.toString();
    }

    // Decodes an obfuscated string pairwise through the key table and stores it in result[0].
    private static void decodeString(String encoded, byte offset, int length, Object[] result) {
        // Every Throwable, checked or not, is rethrown unchanged through sneakyThrow so the method
        // needs no throws clause.
        try {
            Object source;
            if (encoded != null) {
                // With state fixed at 0, counter is 29 and odd, so the else branch converts the
                // input with toCharArray.
                int counter = state + 29;
                nextState = counter % 128;
                if (counter % 2 == 0) {
                    source = encoded.toCharArray();
                    try {
                        int unused = 48 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            // Carries the pair cursor, the two current characters and their rows and columns
            // between this loop and the reflective helpers it is passed to.
            DecodeState decodeState = new DecodeState();
            char[] table = keyChars;
            if (table != null) {
                int tableLength = table.length;
                // Built fresh per call so that lookups use mapped characters while keyChars keeps
                // its stored values.
                char[] mappedTable = new char[tableLength];
                int counter = state + 103;
                nextState = counter % 128;
                for (int index = 0; index < tableLength; index++) {
                    char c = table[index];
                    char mapped;
                    try {
                        Object[] args = {(int) c};
                        // The Method is resolved once under this integer key and reused from the
                        // cache on later calls. A miss costs a class load.
                        Object method = DynamicLoader.methodCache.get(-314148131);
                        if (method == null) {
                            // With Color.red(0) equal to 0, a positive elapsed-realtime reading
                            // and a scroll-bar size below 256, the arguments evaluate to 551, 61
                            // and char 0.
                            int classId = 551 - Color.red(0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) DynamicLoader.loadClass(classId,
                                    62 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) (ViewConfiguration.getScrollBarSize() >> 8))).getMethod("C", int.class);
                            DynamicLoader.methodCache.put(-314148131, method);
                        }
                        mapped = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions thrown by the target in
                        // InvocationTargetException. Unwrapping the cause surfaces the original
                        // exception, and anything else, such as a lookup failure, is rethrown as
                        // is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mappedTable[index] = mapped;
                }
                table = mappedTable;
            }
            char width;
            try {
                Object[] args = {(int) keyChar};
                Object method = DynamicLoader.methodCache.get(-314148131);
                if (method == null) {
                    // Uses the same cache key as the table mapping. Here TextUtils.indexOf on an
                    // empty string gives -1 and AudioTrack.getMinVolume gives 0.0, so the
                    // arguments again evaluate to 551, 61 and char 0.
                    int classId = TextUtils.indexOf("", '0', 0, 0) + 552;
                    float minVolume = AudioTrack.getMinVolume();
                    method = ((Class) DynamicLoader.loadClass(classId,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 61,
                            (char) ExpandableListView.getPackedPositionGroup(0L))).getMethod("C", int.class);
                    DynamicLoader.methodCache.put(-314148131, method);
                }
                width = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            char[] output = new char[length];
            int pairLength;
            // With an odd length, the final character has no partner. It is decoded alone by
            // subtracting offset, and the pair loop stops one short.
            if (length % 2 != 0) {
                pairLength = length - 1;
                output[pairLength] = (char) (input[pairLength] - offset);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                decodeState.index = 0;
                while (decodeState.index < pairLength) {
                    int counter = state + 5;
                    nextState = counter % 128;
                    decodeState.firstChar = input[decodeState.index];
                    decodeState.secondChar = input[decodeState.index + 1];
                    if (decodeState.firstChar == decodeState.secondChar) {
                        // With state 0 the sum is 91, which is odd, so a pair of equal characters
                        // always takes the subtraction branch and has offset removed from each.
                        int branch = state + 91;
                        nextState = branch % 128;
                        if (branch % 2 == 0) {
                            output[decodeState.index] = (char) (decodeState.firstChar + offset);
                            output[decodeState.index * 0] = (char) (decodeState.secondChar % offset);
                        } else {
                            output[decodeState.index] = (char) (decodeState.firstChar - offset);
                            output[decodeState.index + 1] = (char) (decodeState.secondChar - offset);
                        }
                    } else {
                        int firstColumnCheck;
                        try {
                            // This method reads the row and column fields of decodeState but never
                            // sets them before these calls. Their values come from DecodeState and
                            // from the helpers it is passed to.
                            Object[] args = {decodeState, decodeState, (int) width, decodeState, decodeState,
                                    (int) width, decodeState, decodeState, (int) width, decodeState, decodeState,
                                    (int) width, decodeState};
                            Object method = DynamicLoader.methodCache.get(891821237);
                            if (method == null) {
                                float pointLength = PointF.length(0.0F, 0.0F);
                                method = ((Class) DynamicLoader.loadClass((pointLength > 0.0F ? 1
                                        : pointLength == 0.0F ? 0 : -1) + 265, android.os.Process.getGidForName("") + 106,
                                        (char) TextUtils.getTrimmedLength("")))
                                        .getMethod("B", Object.class, Object.class, int.class, Object.class,
                                        Object.class, int.class, Object.class, Object.class, int.class, Object.class,
                                        Object.class, int.class, Object.class);
                                DynamicLoader.methodCache.put(891821237, method);
                            }
                            firstColumnCheck = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Picks one of three grid cases from the helper result. When it matches
                        // secondColumn, helper A supplies the first index and the second character
                        // comes straight from its row and column.
                        if (firstColumnCheck == decodeState.secondColumn) {
                            int firstIndex;
                            try {
                                Object[] args = {decodeState, decodeState, (int) width, (int) width, decodeState,
                                        decodeState, (int) width, (int) width, decodeState, (int) width, decodeState};
                                Object method = DynamicLoader.methodCache.get(1124694692);
                                if (method == null) {
                                    method = ((Class) DynamicLoader.loadClass(102
                                            - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            90 - TextUtils.indexOf("", '0', 0), (char) TextUtils.getCapsMode("", 0, 0)))
                                            .getMethod("A", Object.class, Object.class, int.class, int.class,
                                            Object.class, Object.class, int.class, int.class, Object.class, int.class,
                                            Object.class);
                                    DynamicLoader.methodCache.put(1124694692, method);
                                }
                                firstIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Grid cells are row-major, so a cell at row r and column c sits at r
                            // * width + c. For example, width 5, row 2 and column 3 give index 13.
                            int secondIndex = decodeState.secondRow * width + decodeState.secondColumn;
                            output[decodeState.index] = table[firstIndex];
                            output[decodeState.index + 1] = table[secondIndex];
                        } else if (decodeState.firstRow == decodeState.secondRow) {
                            // For characters in the same row, each column moves one step left with
                            // wraparound. Adding width - 1 before the modulo keeps the result
                            // non-negative, so with width 5 column 0 becomes 4.
                            decodeState.firstColumn = (decodeState.firstColumn + width - 1) % width;
                            decodeState.secondColumn = (decodeState.secondColumn + width - 1) % width;
                            int firstIndex = decodeState.firstRow * width + decodeState.firstColumn;
                            int secondIndex = decodeState.secondRow * width + decodeState.secondColumn;
                            output[decodeState.index] = table[firstIndex];
                            output[decodeState.index + 1] = table[secondIndex];
                        } else {
                            // For characters in different rows and columns, each keeps its row and
                            // takes the other's column, which picks the opposite corners of their
                            // rectangle.
                            int firstIndex = decodeState.firstRow * width + decodeState.secondColumn;
                            int secondIndex = decodeState.secondRow * width + decodeState.firstColumn;
                            output[decodeState.index] = table[firstIndex];
                            output[decodeState.index + 1] = table[secondIndex];
                        }
                    }
                    // Advances by whole pairs. pairLength is even, so index + 1 never passes the
                    // last paired slot.
                    decodeState.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                // A final XOR with a fixed mask is applied to every character, including the
                // unpaired last one.
                output[i] ^= 0x359a;
            }
            result[0] = new String(output);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets the compiler infer T as RuntimeException at the call site, so
     * checked throwables pass through undeclared. The method never returns normally, and callers
     * write throw sneakyThrow(...) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
