/*
 * Builds the capture camera opener from a CameraOpenerSource registered with the
 * dependency-injection container, and raises an error with a decoded message when none is
 * registered. decode rebuilds a String from a slice of encodedChars. It turns each char into a
 * long, mixes that long with its position, xorKey and a per-call key through methods loaded by
 * reflection and cached in ReflectionCache, and then narrows the results back to chars. initKey
 * has to run before any decode, and the static initializer calls it before INSTANCE is created.
 */
package io.unico.sdk.capture;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import io.unico.check.base.injection.DependencyInjection;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Reflection;

/**
 * Singleton with a private constructor; all behavior is static and INSTANCE is the one object.
 */
public final class CameraOpenerFactory {
    /**
     * Counters stepped modulo 128 while decoding; the decoded String is not computed from them.
     */
    private static int decodeCounter;
    private static int decodeState = 1;
    /**
     * Mixing key handed to the reflective per-char mixer; set by initKey.
     */
    private static long xorKey;
    /**
     * Source chars that decode slices by offset and length.
     */
    private static char[] encodedChars;
    private static int branchSeed = 1;
    public static final CameraOpenerFactory INSTANCE;
    private static int branchState;

    static {
        // Runs before anything else in the class so xorKey and encodedChars hold their values, not
        // their defaults, when create or decode read them.
        initKey();
        INSTANCE = new CameraOpenerFactory();
        int next = branchSeed + 19;
        branchState = next % 128;
        int parity = next % 2;
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private CameraOpenerFactory() {
    }


    /**
     * @return a UnicoCheckCameraOpener built from the registered CameraOpenerSource
     */
    public static UnicoCheckCameraOpener create() {
        // Asks the container for whatever was registered under the CameraOpenerSource Kotlin
        // class.
        DependencyInjection sdkLog = DependencyInjection.INSTANCE;
        Object instance = sdkLog.get(Reflection.getOrCreateKotlinClass(CameraOpenerSource.class));
        // A registered source is cast and wrapped in a new UnicoCheckCameraOpener; a null lookup
        // falls through to the NotImplementedError below.
        if (instance != null) {
            if (instance != null) {
                CameraOpenerSource plugin = (CameraOpenerSource) instance;
                return new UnicoCheckCameraOpener(plugin);
            }
            int offset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
            int length = (android.os.Process.myTid() >> 22) + 113;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            char key = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
            Object[] result = new Object[1];
            decode(offset, length, key, result);
            String message = ((String) result[0]).intern();
            throw new NullPointerException(message);
        }
        // The error message starts with the simple name of CameraOpenerSource and continues with
        // the decoded text.
        String simpleName = Reflection.getOrCreateKotlinClass(CameraOpenerSource.class).getSimpleName();
        int offset = 113 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        // getPackedPositionGroup(0L) is 0, so 28 chars are decoded; MeasureSpec.getSize(0) is also
        // 0, so the key on the next line is 25995.
        int length = ExpandableListView.getPackedPositionGroup(0L) + 28;
        char key = (char) (View.MeasureSpec.getSize(0) + 25995);
        Object[] result = new Object[1];
        decode(offset, length, key, result);
        String message = simpleName + ((String) result[0]).intern();
        // NotImplementedError is an Error, not an Exception, so a caller's catch (Exception) block
        // does not catch it.
        throw new NotImplementedError(message);
    }

    /**
     * Decodes length chars of encodedChars starting at offset with the given key and stores the
     * resulting String in result[0].
     */
    private static void decode(int offset, int length, char key, Object[] result) {
        try {
            // cursor.position is the shared loop index for both phases; nothing in these loops
            // assigns it except the resets, so the reflective stepper that receives the cursor is
            // what must move it forward.
            IndexCursor cursor = new IndexCursor();
            // Holds the mixed value for each output char between the two phases.
            long[] decodedLongs = new long[length];
            cursor.position = 0;
            while (true) {
                // While position is below length the first phase below fills decodedLongs; once
                // position reaches length this branch converts them to chars and returns. With
                // length 0 it runs at once and yields an empty String.
                if ((cursor.position < length ? 31 : 80) != 31) {
                    char[] decodedChars = new char[length];
                    cursor.position = 0;
                    while ((cursor.position < length ? 1 : 0) != 0) {
                        int next = decodeCounter + 57;
                        decodeState = next % 128;
                        int parity = next % 2;
                        // The double cast keeps only the low 16 bits, e.g. a long of 0x10041
                        // becomes the int 0x10041 and then the char 0x0041.
                        decodedChars[cursor.position] = (char) (int) decodedLongs[cursor.position];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // Reflective lookups are cached under an int key; on a miss the class
                            // is loaded, the method is found and then stored, so later passes skip
                            // the lookup.
                            Object method = ReflectionCache.methods.get(-123777140);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(265
                                        - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        104 - TextUtils.lastIndexOf("", '0', 0, 0),
                                        (char) KeyEvent.keyCodeFromString("")))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(-123777140, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Method.invoke wraps a target's exception in
                            // InvocationTargetException, so the cause is rethrown when present and
                            // callers see the original failure.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    String decoded = new String(decodedChars);
                    int after = decodeCounter + 101;
                    decodeState = after % 128;
                    int afterParity = after % 2;
                    // The result goes out through result[0] because decode returns void.
                    result[0] = decoded;
                    return;
                }
                int index = cursor.position;
                // Reads encodedChars at offset + position, so offset + length must not exceed the
                // array's size or this read throws ArrayIndexOutOfBoundsException.
                char encoded = encodedChars[offset + cursor.position];
                long longValue;
                try {
                    Object[] args = {(int) encoded};
                    Object method = ReflectionCache.methods.get(-343523459);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(265
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                TextUtils.indexOf("", "", 0, 0) + 105, (char) KeyEvent.normalizeMetaState(0)))
                                .getMethod("", int.class);
                        ReflectionCache.methods.put(-343523459, method);
                    }
                    // The reflective method maps the char's code to a long; the unboxing cast
                    // requires it to return a Long.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The char's long value, its position, xorKey and the per-call key are all passed
                // to the mixer, whose result becomes this position's entry.
                long position = cursor.position;
                long currentKey = xorKey;
                long mixedValue;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = currentKey;
                    args[1] = position;
                    args[0] = longValue;
                    Object method = ReflectionCache.methods.get(-1299655986);
                    if (method == null) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        method = ((Class) ReflectionCache.loadClass((convertQuartSecToDecDegrees
                                > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 551,
                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 60,
                                (char) ExpandableListView.getPackedPositionGroup(0L)))
                                .getMethod("", long.class, long.class, long.class, int.class);
                        ReflectionCache.methods.put(-1299655986, method);
                    }
                    mixedValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                decodedLongs[index] = mixedValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    // Uses the same cache key as the stepper in the second phase, so whichever
                    // loop looks it up first stores it for the other.
                    Object method = ReflectionCache.methods.get(-123777140);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(265
                                - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                TextUtils.indexOf("", '0', 0, 0) + 106,
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16)))
                                .getMethod("", Object.class, Object.class);
                        ReflectionCache.methods.put(-123777140, method);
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
            // Any Throwable, including checked ones from the reflective helpers, leaves unchanged
            // through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Sets the decode inputs; called from the static initializer before INSTANCE is built.
     */
    static void initKey() {
        encodedChars = new char[]{};
        xorKey = 6128076827289168234L;
    }

    /**
     * Rethrows any Throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is;
        // the RuntimeException return type only lets callers write throw rethrow(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
