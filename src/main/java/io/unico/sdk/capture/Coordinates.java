/*
 * Holds an immutable pair of double coordinates with value equality, a hash and a text form. Every
 * public method also rewrites the static counters sharedOffset and sharedSlot, kept in 0..127 by
 * modulo 128, so all instances share and change them on each call. toString gets its prefix and
 * separator from decodeString. decodeString runs a keyed character transform through methods that
 * ReflectionCache loads and caches by integer key.
 */
package io.unico.sdk.capture;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class Coordinates {
    private final double x;
    private final double y;
    private static int lastSlot;
    /**
     * Two uses: mixed with a second constant to form the key that KeyedCursor.applyKey receives,
     * and passed on its own to each per-character reflective step.
     */
    private static long dataKey = 323751142510291054L;
    private static int sharedOffset = 1;
    private static int sharedSlot;
    private static int nextSlot = 1;

    public Coordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the stored x; the counter arithmetic around it only updates sharedSlot.
     */
    public final double getX() {
        int sharedOffset = Coordinates.sharedOffset;
        int next = sharedOffset + 5;
        sharedSlot = next % 128;
        int parity = next % 2;
        double x = this.x;
        int step = sharedOffset + 91;
        sharedSlot = step % 128;
        if (step % 2 == 0) {
            return x;
        }
        int quotient = 69 / 0;
        return x;
    }

    /**
     * Returns the stored y; the counter arithmetic around it only updates sharedOffset.
     */
    public final double getY() {
        int sharedSlot = Coordinates.sharedSlot;
        int next = sharedSlot + 107;
        sharedOffset = next % 128;
        int parity = next % 2;
        double y = this.y;
        if (parity == 0) {
            int quotient = 20 / 0;
        }
        int step = sharedSlot + 1;
        sharedOffset = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
            return y;
        }
        return y;
    }

    /**
     * Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0; only
     * another Coordinates can be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            int next = sharedSlot + 1;
            sharedOffset = next % 128;
            int parity = next % 2;
            return true;
        }
        if (obj instanceof Coordinates) {
            Coordinates document = (Coordinates) obj;
            if (Double.compare(this.x, document.x) != 0) {
                int next = sharedSlot + 101;
                sharedOffset = next % 128;
                int parity = next % 2;
                return false;
            }
            if (Double.compare(this.y, document.y) != 0) {
                int next = sharedOffset + 97;
                sharedSlot = next % 128;
                int parity = next % 2;
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The formula is chosen by the parity of sharedSlot + 43: with sharedSlot at 0, next is 43,
     * odd, so the usual 31 * hash(x) + hash(y) form is returned.
     */
    @Override
    public int hashCode() {
        int next = sharedSlot + 43;
        sharedOffset = next % 128;
        return next % 2 != 0
                ? Double.hashCode(this.x) * 31 + Double.hashCode(this.y)
                : (Double.hashCode(this.x) - 32) / Double.hashCode(this.y);
    }

    /**
     * Builds prefix + x + separator + y, where prefix and separator come from decodeString with
     * seeds computed from platform calls and are interned before use.
     */
    @Override
    public String toString() {
        Object[] output = new Object[1];
        decodeString("", KeyEvent.getDeadChar(0, 0) + 1, output);
        String intern = ((String) output[0]).intern();
        StringBuilder sb = new StringBuilder();
        sb.append(intern);
        sb.append(this.x);
        Object[] separatorOutput = new Object[1];
        decodeString("", 1 - View.resolveSizeAndState(0, 0, 0), separatorOutput);
        sb.append(((String) separatorOutput[0]).intern());
        sb.append(this.y);
        String text = sb.toString();
        int next = sharedSlot + 47;
        sharedOffset = next % 128;
        int parity = next % 2;
        return text;
    }

    /**
     * Writes its result into output[0] instead of returning it. applyKey expands data into
     * keyBuffer, whose first four entries act as a rotating mask. Each later entry i is XORed with
     * entry i % 4 and sent, with offset i - 4 and dataKey, to a reflective method that returns the
     * replacement char.
     */
    private static void decodeString(String data, int seed, Object[] output) {
        try {
            int next = nextSlot + 105;
            lastSlot = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
            }
            char[] dataChars = null;
            if (data != null) {
                dataChars = data.toCharArray();
                int step = nextSlot + 125;
                lastSlot = step % 128;
                int stepParity = step % 2;
            }
            KeyedCursor iterator = new KeyedCursor();
            // keyBuffer needs at least four entries: with fewer, the final new String call gets a
            // negative count and throws StringIndexOutOfBoundsException.
            char[] keyBuffer = KeyedCursor.applyKey(dataKey ^ 0xa233a6161c05f31L, dataChars, seed);
            iterator.index = 4;
            // each step is resolved reflectively and cached under its key
            while (iterator.index < keyBuffer.length) {
                iterator.offset = iterator.index - 4;
                int keyIndex = iterator.index;
                long mixed = keyBuffer[iterator.index] ^ keyBuffer[iterator.index % 4];
                long offset = iterator.offset;
                long key = dataKey;
                char value;
                try {
                    Object[] args = new Object[]{mixed, offset, key};
                    // Checks the cache first so loadClass and getMethod run once per key; later
                    // calls reuse the stored Method.
                    Object method = ReflectionCache.methodCache.get(-616887747);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatDelay()
                                >> 16) + 551, 60 - MotionEvent.axisFromString(""),
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod("", long.class, long.class, long.class);
                        ReflectionCache.methodCache.put(-616887747, method);
                    }
                    value = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                keyBuffer[keyIndex] = value;
                try {
                    Object[] args = new Object[]{iterator, iterator};
                    Object method = ReflectionCache.methodCache.get(-2045276343);
                    if (method == null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        method = ((Class) ReflectionCache.loadClass(Long.signum(uptimeMillis) + 550,
                                61 - (android.os.Process.myPid() >> 22),
                                (char) TextUtils.getCapsMode("", 0, 0))).getMethod("", Object.class, Object.class);
                        ReflectionCache.methodCache.put(-2045276343, method);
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
            // Skips the four mask entries, so the result has keyBuffer.length - 4 chars.
            output[0] = new String(keyBuffer, 4, keyBuffer.length - 4);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape a method that declares none; the
     * RuntimeException return type lets callers write throw for flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
