/*
 * Turns a byte array into an int by parsing it with TagParser and converting the short value found
 * under TagParser.targetTag. It returns 0 when the input is null or the tag is absent. The static
 * initializer fills roundKeys, then runs decodeInto to produce listenerName. decodeInto is a
 * 16-round block routine whose per-key and per-round steps are methods found by reflection and
 * cached. Shared static counters are stepped modulo 128 on each path, and some paths divide by
 * zero or dereference null when a counter has a given parity, so the order of calls decides which
 * calls fail.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.lang.reflect.Method;

public class TagValueReader {
    /**
     * Assigned once, in the static initializer, from the string decodeInto writes into its
     * one-slot array, then interned.
     */
    private static final String listenerName;

    /**
     * Decodes an int-packed string block by block. The round keys are transformed and the
     * round steps run through methods that are looked up at runtime.
     */
    private static void decodeInto(int[] input, int inputOffset, Object[] output) {
        // Every Throwable, checked ones included, leaves through sneakyThrow unwrapped, so callers
        // see the original exception type.
        try {
            CipherState state = new CipherState();
            char[] chars = new char[4];
            // Each input int yields two chars, so a block of two ints fills four chars.
            char[] chars2 = new char[input.length * 2];
            int[] keySchedule = roundKeys;
            if (keySchedule != null) {
                int length = keySchedule.length;
                int[] map = new int[length];
                for (int i = 0; i < length; i++) {
                    int key = keySchedule[i];
                    int transformed;
                    try {
                        Object[] args = {key};
                        // Methods are cached under fixed int keys, so the class is loaded and j
                        // looked up only on a miss; later keys reuse the cached Method.
                        Object method = RuntimeLoader.methodCache.get(-343374504);
                        if (method == null) {
                            // With a positive scroll friction and a key repeat timeout under 65536
                            // ms, the loadClass arguments come to 265, 105 and char 0.
                            int classId = KeyEvent.normalizeMetaState(0) + 265;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            method = ((Class) RuntimeLoader.loadClass(classId,
                                    106 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("j", int.class);
                            RuntimeLoader.methodCache.put(-343374504, method);
                        }
                        transformed = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps a thrown exception in InvocationTargetException;
                        // rethrowing its cause surfaces the real one, and a Throwable with no
                        // cause is rethrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    map[i] = transformed;
                }
                keySchedule = map;
            }
            int length = keySchedule.length;
            int[] subKeySchedule = new int[length];
            int[] freshKeys = roundKeys;
            if (freshKeys != null) {
                // These counters stay in 0..127 through the modulo; on the first call after class
                // init, rotationIndex 0 gives rotationSeed 17 and rotationIndex 68.
                int step = rotationIndex + 17;
                int seed = rotationSeed = step % 128;
                int freshLength = freshKeys.length;
                int[] transformedKeys = new int[freshLength];
                int next = seed + 51;
                rotationIndex = next % 128;
                for (int i = 0; i < freshLength; i++) {
                    int loopStep = rotationIndex + 55;
                    rotationSeed = loopStep % 128;
                    int key = freshKeys[i];
                    int transformed;
                    try {
                        Object[] args = {key};
                        Object method = RuntimeLoader.methodCache.get(-343374504);
                        if (method == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            // On a miss, a positive elapsed time and a touch slop under 256 give
                            // 265, 105 and char 0, the same arguments as the first pass.
                            method = ((Class) RuntimeLoader.loadClass((elapsedRealtimeNanos < 0L
                                    ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 264,
                                    (ViewConfiguration.getTouchSlop() >> 8) + 105,
                                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16))).getMethod("j", int.class);
                            RuntimeLoader.methodCache.put(-343374504, method);
                        }
                        transformed = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    transformedKeys[i] = transformed;
                }
                freshKeys = transformedKeys;
            }
            // Both passes read the same roundKeys, so the length taken from the first pass matches
            // the second pass's array.
            System.arraycopy(freshKeys, 0, subKeySchedule, 0, length);
            state.index = 0;
            // No visible statement here changes state.index; the loop relies on the calls that
            // receive state to move it, and each pass reads input[state.index] and
            // input[state.index+1].
            while (state.index < input.length) {
                int blockStep = rotationSeed + 91;
                rotationIndex = blockStep % 128;

                // Each int is split into high and low 16 bits and rebuilt unchanged; char is
                // unsigned, so -1 gives 0xFFFF twice and rebuilds to -1.
                chars[0]=(char)(input[state.index]>>16);
                chars[1]=(char)(input[state.index]);
                chars[2]=(char)(input[state.index+1]>>16);
                chars[3]=(char)(input[state.index+1]);
                state.left = (chars[0] << 16) + chars[1];
                state.right = (chars[2] << 16) + chars[3];
                CipherState.permuteKeys(subKeySchedule);
                // Each round XORs left with subkey i2 and feeds roundFunction's result to method
                // g; the halves then rotate so g's result becomes the new right.
                for (int i2 = 0; i2 < 16; i2++) {
                    state.left ^= subKeySchedule[i2];
                    int mixed = CipherState.roundFunction(state.left);
                    int result;
                    try {
                        Object[] args = {state, mixed, state, state};
                        Object method = RuntimeLoader.methodCache.get(1199083433);
                        if (method == null) {
                            // On a miss the arguments come to 551, 61 and char 0 when the scroll
                            // bar size is under 256, since indexOf on an empty string is -1.
                            method = ((Class) RuntimeLoader.loadClass(TextUtils.indexOf("", '0')
                                    + 552, 61 - (ViewConfiguration.getScrollBarSize() >> 8),
                                    (char) ExpandableListView.getPackedPositionType(0L)))
                                    .getMethod("g", Object.class, int.class, Object.class, Object.class);
                            RuntimeLoader.methodCache.put(1199083433, method);
                        }
                        result = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = result;
                }
                // The halves are swapped back and XORed with subkeys 16 and 17, so subKeySchedule
                // needs at least 18 entries; initRoundKeys supplies exactly 18.
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                state.right ^= subKeySchedule[16];
                state.left ^= subKeySchedule[17];
                chars[0] = (char) (state.left >>>16);
                chars[1] = (char) (state.left );
                chars[2] = (char) (state.right >>>16);
                chars[3] = (char) (state.right);
                CipherState.permuteKeys(subKeySchedule);
                chars2[state.index*2] = chars[0];
                chars2[state.index*2+1] = chars[1];
                chars2[state.index*2+2] = chars[2];
                chars2[state.index*2+3] = chars[3];
                try {
                    Object[] args = {state, state};
                    Object method = RuntimeLoader.methodCache.get(-463754138);
                    if (method == null) {
                        // On a miss the arguments come to 102, 91 and char 0 when the thread id is
                        // below 2^22, since 101 - (-1) is 102.
                        method = ((Class) RuntimeLoader.loadClass(101
                                - TextUtils.indexOf("", '0', 0), 91 - Color.blue(0),
                                (char) (android.os.Process.myTid() >> 22))).getMethod("f", Object.class, Object.class);
                        RuntimeLoader.methodCache.put(-463754138, method);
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
            // Only the first inputOffset chars are kept: the static initializer passes 10 with six
            // ints, whose buffer holds 12 chars.
            output[0] = new String(chars2, 0, inputOffset);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns 0 for null input or a missing tag. Throws ArithmeticException when guardBase + 27 is
     * odd; right after class init guardBase is 95, giving 122, so the first call passes.
     */
    public static int decodeBytes(byte[] inputBytes){
        int base = guardBase;
        int counter = base + 27;
        guardIndex = counter % 128;
        if (counter % 2 != 0) {
            int trap = 10 / 0;
        }

        if (inputBytes == null) {
            // With guardBase 95, this makes it 220 % 128 = 92.
            base += 125;
            guardIndex = base % 128;
            return 0;
        }

        return extractResult(parseBytes(inputBytes));
    }

    /**
     * Returns the parser even when parse throws IOException, holding whatever it read by then;
     * guardIndex is stepped only on success.
     */
    private static TagParser parseBytes(byte[] inputBytes) {
        TagParser getScore = new TagParser();
        try {
            getScore.parse(inputBytes);
        } catch (IOException e) {
            PointF.length(0.0F, 0.0F);
            Drawable.resolveOpacity(0, 0);
            return getScore;
        }
        int counter = guardBase + 91;
        guardIndex = counter % 128;

        return getScore;
    }

    private static int extractResult(TagParser getScore) {
        int counter = guardBase + 65;
        guardIndex = counter % 128;
        Integer valueBP = getScore.getValue(TagParser.targetTag);

        // A missing value returns 0, but guardBase is stepped first, and an even guardIndex + 23
        // throws NullPointerException.
        if(valueBP == null){
            int next = guardIndex + 23;
            guardBase = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return 0;
        }

        // shortValue keeps the low 16 bits, so 70000 reaches convertValue as 4464.
        return TagParser.convertValue(valueBP.shortValue());
    }

    /**
     * Read on every decodeInto call, which fails on keySchedule.length while this is null.
     */
    private static int[] roundKeys;
    private static int guardIndex;
    private static int guardBase;
    private static int rotationSeed;
    private static int rotationIndex;

    static {
        // guardIndex and rotationIndex keep their default of 0.
        rotationSeed = 1;
        guardBase = 1;
        initRoundKeys();
        Object[] decoded = new Object[1];
        decodeInto(new int[]{1717902973, 354149580, 1986603940, 304232236, -1139070775, -1581970799}, Gravity.getAbsoluteGravity(0, 0) + 10, decoded);
        listenerName = ((String) decoded[0]).intern();
        // decodeInto changes only the rotation counters, so guardIndex is still 0; step is 95,
        // guardBase becomes 95, and the odd value skips the division.
        int step = guardIndex + 95;
        guardBase = step % 128;
        if (step % 2 == 0) {
            int trap = 13 / 0;
        }
    }
    /**
     * Replaces roundKeys with a fresh 18-element array; calling it again discards the previous
     * array.
     */
    static void initRoundKeys() {
        roundKeys = new int[]{-718147083, -284096461, -1582843403, 439069701, -342654981, 804317361, -26512764, 48486649, -621751815, 618705377, 764603279, 1278562950, -501870774, -1059787019, 1892588686, -1487495481, 87422932, 524283887};    }

    /**
     * The cast to T is unchecked and erased, so the Throwable is thrown unwrapped; the
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
