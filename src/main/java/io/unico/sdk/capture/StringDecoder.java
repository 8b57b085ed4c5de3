/*
 * Builds strings from encoded character arrays and keeps four of them, plus a shared empty byte
 * array, as static values. The static block sets the key first, then runs decode four times with
 * seeds taken from the signs of platform return values, interning each result into a cache field.
 * decode transforms the input with the key, then rewrites each character from index 4 onward
 * through a reflected method, while a second reflected method moves a shared cursor; both methods
 * are cached in ReflectionCache.methodCache. The counter fields are updated mod 128 as calls run,
 * and their parity picks branches.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

public final class StringDecoder {
    private static int decodeCounter;
    private static int decodeState = 1;
    private static int flowCounter;
    /**
     * Set only by initKey; decode XORs it with a constant for transform and also passes it
     * unchanged to each per-character call.
     */
    private static long key;
    private static String cacheA;
    private static String cacheB;
    private static String cacheC;
    private static String cacheD;
    public static final StringDecoder INSTANCE;
    /**
     * getEmptyBytes hands out this same array on every call rather than a fresh one.
     */
    private static final byte[] EMPTY_BYTES;
    private static int flowState;

    static {
        flowState = 1;
        // Must run before the first decode call, because decode reads key.
        initKey();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The child position's sign (-1, 0 or 1) is subtracted from -1; a positive value gives
        // seedA -2, zero gives -1.
        int seedA = -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        Object[] resultA = new Object[1];
        // decode stores its result in the one-element array instead of returning it, so the cast
        // below relies on out[0] being set.
        decode("",
                seedA, resultA);
        cacheA = ((String) resultA[0]).intern();
        int blue = Color.blue(0);
        Object[] resultB = new Object[1];
        decode("",
                blue, resultB);
        cacheB = ((String) resultB[0]).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // The CPU time's sign minus one: a positive time gives seedC 0, a zero time gives -1.
        int seedC = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
        Object[] resultC = new Object[1];
        decode("",
                seedC, resultC);
        cacheC = ((String) resultC[0]).intern();
        int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0);
        Object[] resultD = new Object[1];
        decode("",
                resolveSizeAndState, resultD);
        cacheD = ((String) resultD[0]).intern();
        INSTANCE = new StringDecoder();
        EMPTY_BYTES = new byte[]{};
        // With flowCounter 0, counter is 33, flowState becomes 33, and the odd parity selects 43,
        // so the block is skipped.
        int counter = flowCounter + 33;
        flowState = counter % 128;
        if ((counter % 2 == 0 ? 54 : 43) != 43) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private StringDecoder() {
    }

    /**
     * Advances the counters before returning EMPTY_BYTES; for example, flowState 1 gives counter
     * 110, which is stored in flowCounter, then 213, which leaves flowState at 85, and its odd
     * parity takes the plain return.
     */
    public static byte[] getEmptyBytes() {
        int counter = flowState + 109;
        int next = flowCounter = counter % 128;
        int parity = counter % 2;
        byte[] bytes = StringDecoder.EMPTY_BYTES;
        int nextCounter = next + 103;
        flowState = nextCounter % 128;
        if ((nextCounter % 2 == 0 ? 1 : 0) != 1) {
            return bytes;
        }
        try {
            ((Object) null).hashCode();
            return bytes;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated literal; the decoded string is stored in out[0].
    private static void decode(String encoded, int seed, Object[] out) {
        try {
            Object chars;
            // A null input leaves chars null; otherwise the parity of decodeState plus 41 picks
            // the branch, so the initial decodeState 1 gives 42, even, and the plain toCharArray
            // branch runs.
            if ((encoded != null ? 0 : 1) != 0) {
                chars = encoded;
            } else {
                int counter = decodeState + 41;
                decodeCounter = counter % 128;
                if (counter % 2 != 0) {
                    chars = encoded.toCharArray();
                    try {
                        int unused = 89 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    chars = encoded.toCharArray();
                }
            }
            char[] input = (char[]) chars;
            // Only the second reflected call inside the loop receives the cursor, so index changes
            // only through that call, and the loop ends only once it has reached decoded.length.
            DecodeCursor cursor = new DecodeCursor();
            // transform receives the key XORed with a fixed constant, the input and the seed, and
            // returns the working array that the loop then rewrites in place.
            char[] decoded = DecodeCursor.transform(StringDecoder.key ^ 0xa233a6161c05f31L, input,
                    seed);
            cursor.index = 4;
            while (true) {
                // When index reaches decoded.length, decodeState advances by 77 mod 128 and the
                // characters after the first four are stored in out[0].
                if ((cursor.index < decoded.length ? 0 : 1) != 0) {
                    // The first four characters are only used as the rolling key.
                    String text = new String(decoded, 4, decoded.length - 4);
                    int counter = decodeCounter + 77;
                    decodeState = counter % 128;
                    int parity = counter % 2;
                    out[0] = text;
                    return;
                }
                // offset counts from the first text character, so index 6 gives offset 2.
                cursor.offset = cursor.index - 4;
                int index = cursor.index;
                // Each character is XORed with one of the first four by position: index 5 pairs
                // with decoded[1], index 8 with decoded[0].
                long value = decoded[cursor.index] ^ decoded[cursor.index % 4];
                long offset = cursor.offset;
                long currentKey = StringDecoder.key;
                char charValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = currentKey;
                    args[1] = offset;
                    args[0] = value;
                    // The per-character method is looked up once and kept under a fixed key, and
                    // later iterations reuse the cached entry.
                    Object method = ReflectionCache.methodCache.get(-616887747);
                    if (method == null) {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // Each loadClass argument is a base value shifted by the sign of a
                        // platform return value.
                        method = ((Class) ReflectionCache.loadClass(551
                                - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                61 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getMethod("", long.class, long.class, long.class);
                        ReflectionCache.methodCache.put(-616887747, method);
                    }
                    // A static call with a null receiver, taking value, offset and key in that
                    // order; its result must unbox to a Character.
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps the helper's exception, so the cause is rethrown to surface
                    // it, with the wrapper used when no cause exists.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decoded[index] = charValue;
                // Advances the cursor through a reflected helper.
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    // The cursor goes in as both arguments; this method is cached under its own
                    // key, just like the first.
                    Object method = ReflectionCache.methodCache.get(-2045276343);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(KeyEvent.getDeadChar(0, 0)
                                + 551, 61 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (char) (KeyEvent.getMaxKeyCode() >> 16))).getMethod("", Object.class, Object.class);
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
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables, including the causes rethrown above, leave decode
            // without a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Package-private, so classes in this package can also reassign key.
     */
    static void initKey() {
        key = -8502117515950316227L;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
