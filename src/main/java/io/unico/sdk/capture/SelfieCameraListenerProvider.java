/*
 * Returns the SelfieCameraListener registered with DependencyInjection, and raises an error whose
 * message is built at runtime when none is registered. Messages come from decodeString, which
 * rebuilds text one character at a time. It uses key fields set by initKeys and helper methods
 * loaded by reflection through MethodCache, each cached under an int key. Static counters are
 * stepped modulo 128 on each call, and their parity picks branches. The static initializer must
 * run initKeys before any decoding.
 */
package io.unico.sdk.capture;

import android.media.AudioTrack;

import io.unico.check.base.injection.DependencyInjection;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Reflection;

public final class SelfieCameraListenerProvider {
    /**
     * decodeCallState and decodeCallCount are stepped against each other modulo 128 inside
     * decodeString, keeping both in 0 to 127.
     */
    private static int decodeCallState;
    private static int decodeCallCount = 1;
    private static int listenerCallState;
    /**
     * These three keys are set only by initKeys and are each XORed with the same 64-bit constant
     * in decodeString before they are used.
     */
    private static char decodeKeyChar;
    private static long decodeKeyLong;
    private static int decodeKeyInt;
    public static final SelfieCameraListenerProvider INSTANCE;
    private static int listenerCallCount;

    static {
        listenerCallCount = 1;
        // Keys are set before INSTANCE exists, so every later call to decodeString sees them.
        initKeys();
        INSTANCE = new SelfieCameraListenerProvider();
        // listenerCallState still holds its default 0 here, so listenerCallCount becomes 97 % 128
        // = 97.
        int step = listenerCallState + 97;
        listenerCallCount = step % 128;
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private SelfieCameraListenerProvider() {
    }

    /**
     * Returns the registered listener; throws when none is registered.
     */
    public static SelfieCameraListener getSelfieCameraListener() {
        // listenerCallCount is assigned only in the static block, so it is 97 here: step is 136
        // and listenerCallState becomes 8.
        int step = listenerCallCount + 39;
        listenerCallState = step % 128;
        // A null lookup means no listener is registered and leads to the NotImplementedError at
        // the end of the method.
        Object listener = DependencyInjection.INSTANCE.get(Reflection.getOrCreateKotlinClass(SelfieCameraListener.class));
        if (listener != null) {
            // branch is 97 + 83 = 180, which is even, so the listener is cast and returned.
            int branch = listenerCallCount + 83;
            listenerCallState = branch % 128;
            if (branch % 2 != 0) {
                // deliberately throws a NullPointerException
                int length = ((Object[]) null).length;
            }
            if (listener != null) {
                return (SelfieCameraListener) listener;
            }
            int keyAdjust = 645816644 - TextUtils.indexOf("", '0');
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            char seedMask = (char) (48171 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
            Object[] result = new Object[1];
            decodeString("", "\0\0\0\0",
                    "",
                    keyAdjust, seedMask, result);
            throw new NullPointerException(((String) result[0]).intern());
        }
        // The error message starts with the interface's simple name, followed by a decoded suffix.
        String simpleName = Reflection.getOrCreateKotlinClass(SelfieCameraListener.class).getSimpleName();
        int keyAdjust = TextUtils.indexOf("", "", 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        char seedMask = (char) (35636 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        Object[] result = new Object[1];
        // decodeString returns nothing and leaves its text in result[0], which is interned before
        // it is appended.
        decodeString("", "\0\0\0\0",
                "",
                keyAdjust, seedMask, result);
        throw new NotImplementedError(simpleName + ((String) result[0]).intern());
    }

    /**
     * decodeString reads these fields on every character, so this must run before the first
     * decode; the static initializer calls it first.
     */
    static void initKeys() {
        decodeKeyLong = 6839213228572360470L;
        decodeKeyChar = '\u2f96';
        decodeKeyInt = 406142742;
    }

    /**
     * Decodes an obfuscated string and stores it in out[0].
     */
    private static void decodeString(String seed, String key, String data, int keyAdjust, char seedMask, Object[] out) {
        // Failures in this method, including causes unwrapped from the reflective helpers, reach
        // the outer catch and are rethrown unchanged through sneakyThrow.
        try {
            int step = decodeCallCount + 115;
            decodeCallState = step % 128;
            // With decodeCallCount at its initial 1, step is 116, which is even, so the first call
            // continues.
            if (step % 2 != 0) {
                // deliberately throws a NullPointerException
                int length = ((Object[]) null).length;
            }
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] keyChars;
            if (key == null) {
                keyChars = null;
            } else {
                int keyStep = decodeCallCount + 53;
                decodeCallState = keyStep % 128;
                keyChars = key.toCharArray();
            }
            char[] seedChars = seed != null ? seed.toCharArray() : null;
            DecodeState holder = new DecodeState();
            // The seed and key arrays are changed for every character, so the work is done on
            // copies; decoded gets one slot per data character.
            char[] seedCopy = new char[seedChars.length];
            char[] keyCopy = new char[keyChars.length];
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.length);
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.length);
            // Only the first seed char and the third key char are perturbed, so key needs at least
            // three chars and seed at least one.
            seedCopy[0] ^= seedMask;
            keyCopy[2] += (char) keyAdjust;
            char[] decoded = new char[dataChars.length];
            // holder carries the loop index and a value written by a reflective helper; each pass
            // decodes dataChars[holder.index].
            holder.index = 0;
            int loopStep = decodeCallState + 109;
            decodeCallCount = loopStep % 128;
            while (holder.index < dataChars.length) {
                int keyIndex;
                try {
                    Object[] args = {holder};
                    // Each helper is looked up in MethodCache.methods by a fixed int key; on a
                    // miss it is loaded through MethodCache.loadClass and stored, so later
                    // characters reuse it.
                    Object method = MethodCache.methods.get(-1305984478);
                    if (method == null) {
                        int offset = 264 - TextUtils.lastIndexOf("", '0', 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) MethodCache.loadClass(offset,
                                106 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("", Object.class);
                        MethodCache.methods.put(-1305984478, method);
                    }
                    // The first helper returns the index into keyCopy used for this character.
                    keyIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective invocation wraps what the helper throws; rethrowing getCause()
                    // surfaces the helper's own exception instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int slotIndex;
                try {
                    Object[] args = {holder};
                    Object method = MethodCache.methods.get(1576130659);
                    if (method == null) {
                        int offset = View.resolveSizeAndState(0, 0, 0) + 551;
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) MethodCache.loadClass(offset,
                                (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 61,
                                (char) Gravity.getAbsoluteGravity(0, 0))).getMethod("", Object.class);
                        MethodCache.methods.put(1576130659, method);
                    }
                    // The second helper returns the slot index used for both seedCopy and keyCopy.
                    slotIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // seedCopy is read at holder.index % 4, cycling through the first four seed chars.
                int seedProduct = seedCopy[holder.index % 4] * 32718;
                char firstKeyChar = keyCopy[keyIndex];
                try {
                    Object[] args = new Object[3];
                    args[2] = (int) firstKeyChar;
                    args[1] = seedProduct;
                    // The third helper gets the holder and two ints and returns nothing; its
                    // effect is read back through holder.value below.
                    args[0] = holder;
                    Object method = MethodCache.methods.get(-1899882359);
                    if (method == null) {
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = ((Class) MethodCache.loadClass(550
                                - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                                ExpandableListView.getPackedPositionChild(0L) + 62,
                                (char) KeyEvent.keyCodeFromString("")))
                                .getMethod("", Object.class, int.class, int.class);
                        MethodCache.methods.put(-1899882359, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int slotProduct = seedCopy[slotIndex] * 32718;
                char secondKeyChar = keyCopy[keyIndex];
                char nextKeyChar;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) secondKeyChar;
                    args[0] = slotProduct;
                    Object method = MethodCache.methods.get(1120755568);
                    if (method == null) {
                        method = ((Class) MethodCache.loadClass(AndroidCharacter.getMirror('0')
                                + 54, TextUtils.getOffsetBefore("", 0) + 91,
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16)))
                                .getMethod("", int.class, int.class);
                        MethodCache.methods.put(1120755568, method);
                    }
                    // The fourth helper turns the slot's seed product and the key char into the
                    // next key char.
                    nextKeyChar = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // These slot updates carry state into later iterations, so characters are decoded
                // strictly in order.
                keyCopy[slotIndex] = nextKeyChar;
                seedCopy[slotIndex] = (char) holder.value;
                int position = holder.index;
                char encodedChar = dataChars[holder.index];
                // The output char XORs the encoded char with the updated seed slot and the three
                // keys, each unmasked with the same constant; the char casts keep only the low 16
                // bits.
                long mixedValue = seedCopy[slotIndex] ^ encodedChar ^ (decodeKeyLong ^ 0x5ee9c43218353f16L);
                decoded[position] = (char) (int) ((int) (decodeKeyInt
                        ^ 0x5ee9c43218353f16L) ^ mixedValue
                        ^ (char) (int) (decodeKeyChar ^ 0x5ee9c43218353f16L));
                holder.index++;
            }
            // The text goes to out[0] because the method returns void.
            out[0] = new String(decoded);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast to T lets checked throwables leave without a throws clause, and the
     * RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
