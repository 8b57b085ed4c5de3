/*
 * Wraps a single immutable boolean with value equality, a hash of 0 or 1 and a text form. Each
 * method also rewrites the static counters slotIndex and slotOffset modulo 128, which every
 * instance shares. toString prepends a string from decodeString. decodeString maps each input char
 * through a reflectively loaded method using an ArrayCursor that carries the caller's seed. It
 * XORs each result with a derived mask, then narrows the longs back to chars.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class UserClosedFlag {

    public UserClosedFlag(boolean userClosed) {
        this.userClosed = userClosed;
    }

    /**
     * Returns the stored flag; the counter arithmetic only rewrites slotOffset.
     */
    public final boolean isUserClosed() {
        int slotIndex = UserClosedFlag.slotIndex;
        int next = slotIndex + 17;
        slotOffset = next % 128;
        boolean userClosed;
        if (next % 2 == 0) {
            userClosed = this.userClosed;
        } else {
            userClosed = this.userClosed;
            int length = ((Object[]) null).length;
        }
        // This adds to the local copy read at entry, so the static slotIndex is left unchanged and
        // only slotOffset gets the new value.
        slotIndex += 67;
        slotOffset = slotIndex % 128;
        int parity = slotIndex % 2;
        return userClosed;
    }

    @Override
    public boolean equals(Object obj) {
        int slotOffset = UserClosedFlag.slotOffset;
        int next = slotOffset + 57;
        int step = next % 128;
        slotIndex = step;
        int parity = next % 2;
        boolean result = true;
        // Identity comparison short-circuits before any type check; it also advances the static
        // slotOffset.
        if (this == obj) {
            step += 51;
            UserClosedFlag.slotOffset = step % 128;
            int stepParity = step % 2;
            return true;
        }
        if (!(obj instanceof UserClosedFlag)) {
            step += 125;
            UserClosedFlag.slotOffset = step % 128;
            return step % 2 == 0 ? false : result;
        }
        UserClosedFlag other = (UserClosedFlag) obj;
        // The flags differ, so the result is false. The slotOffset changed here is the local copy,
        // so only the static slotIndex is updated.
        if (userClosed != other.userClosed) {
            slotOffset += 19;
            slotIndex = slotOffset % 128;
            if (slotOffset % 2 == 0) {
                int quotient = 59 / 0;
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Gives 1 for true and 0 for false, matching equals, which compares only the flag. The
     * reassignment to 1 inside the branch leaves the value unchanged.
     */
    @Override
    public int hashCode() {
        int userClosed = this.userClosed ? 1 : 0;
        if (userClosed != 0) {
            userClosed = 1;
            int next = slotOffset + 33;
            slotIndex = next % 128;
            int parity = next % 2;
        }
        int next = slotOffset + 55;
        slotIndex = next % 128;
        int parity = next % 2;
        return userClosed;
    }

    @Override
    public String toString() {
        // Color.argb(0, 0, 0, 0) packs four zero channels into 0, so the seed is 49991.
        int seed = 49991 - Color.argb(0, 0, 0, 0);
        Object[] output = new Object[1];
        decodeString("", seed, output);
        // Concatenating the boolean appends its text, true or false, after the interned prefix;
        // the trailing empty string adds nothing.
        String text = ((String) output[0]).intern() + userClosed + "";
        int next = slotIndex + 57;
        slotOffset = next % 128;
        int parity = next % 2;
        return text;
    }

    /**
     * Set once in the constructor; equals, hashCode and toString read no other instance state.
     */
    private final boolean userClosed;
    private static int lastSlot;
    private static int slotOffset;
    /**
     * Combined with a second constant to form the mask that is XORed into every value in the first
     * loop.
     */
    private static long xorKey = -948065208312489942L;
    private static int nextSlot = 1;
    private static int slotIndex = 1;

    /**
     * Writes its result into output[0]. It runs two passes over data: the first fills keyBuffer
     * with masked longs from a reflective per-char method, the second narrows each long to a char.
     */
    private static void decodeString(String data, int seed, Object[] output) {
        try {
            int next = nextSlot + 39;
            lastSlot = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
            }
            char[] dataChars = data == null ? null : data.toCharArray();
            ArrayCursor iterator = new ArrayCursor();
            // The seed reaches the per-character method only through the cursor; this method reads
            // it nowhere else.
            iterator.seed = seed;
            // A null data reaches this dereference and throws NullPointerException, which the
            // outer catch rethrows unchanged.
            int length = dataChars.length;
            long[] keyBuffer = new long[length];
            iterator.index = 0;
            int step = lastSlot + 5;
            nextSlot = step % 128;
            int stepParity = step % 2;
            // each step is resolved reflectively and cached under its key
            while (iterator.index < dataChars.length) {
                int position = iterator.index;
                char current = dataChars[iterator.index];
                long value;
                try {
                    Object[] args = new Object[]{(int) current, iterator, iterator};
                    Object method = ReflectionCache.methodCache.get(-724352210);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(551
                                - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                61 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (char) (TextUtils.lastIndexOf("", '0') + 1)))
                                .getMethod("", int.class, Object.class, Object.class);
                        ReflectionCache.methodCache.put(-724352210, method);
                    }
                    // Each char is widened to int before the call, and the method's boxed Long
                    // result is unboxed here.
                    value = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // XOR with a fixed mask is its own inverse: applying the same mask twice restores
                // the original long.
                keyBuffer[position] = value ^ (xorKey ^ 0x4f618b939ff86a97L);
                try {
                    Object[] args = new Object[]{iterator, iterator};
                    Object method = ReflectionCache.methodCache.get(-1439056298);
                    if (method == null) {
                        int classSeed = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 551;
                        int classLength = 61 - TextUtils.getCapsMode("", 0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        method = ((Class) ReflectionCache.loadClass(classSeed, classLength,
                                (char) (1 - Long.signum(globalActionKeyTimeout))))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(-1439056298, method);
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
            // decoded has one slot per input char, so the output String has the same length as
            // data; empty data gives an empty String.
            char[] decoded = new char[length];
            iterator.index = 0;
            while (iterator.index < dataChars.length) {
                // The narrowing cast keeps only the low 16 bits of each long; for example 0x10041
                // becomes 0x0041.
                decoded[iterator.index] = (char) (int) keyBuffer[iterator.index];
                try {
                    Object[] args = new Object[]{iterator, iterator};
                    // Same cache key as the advancing call in the first loop, so this lookup
                    // usually finds that Method already stored.
                    Object method = ReflectionCache.methodCache.get(-1439056298);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L)
                                + 551, (ViewConfiguration.getTouchSlop() >> 8) + 61,
                                (char) TextUtils.getCapsMode("", 0, 0))).getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(-1439056298, method);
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
            output[0] = new String(decoded);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without being declared; callers
     * write throw on the returned value for flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
