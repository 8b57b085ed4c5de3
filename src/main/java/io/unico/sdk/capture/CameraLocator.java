/*
 * Looks up the camera registered in the dependency-injection registry and returns it, or throws
 * when none is registered. The exception messages come from decode, which builds each character
 * from a static alphabet, an offset and a shift computed from a static seed. The static fields set
 * by initialize pick which of decode's three paths runs, so initialize must run before any decode
 * call. The static counters are kept between 0 and 127 by modulo 128. Their parity picks between
 * branches, and they are shared by the static block, getCamera and decode.
 */
package io.unico.sdk.capture;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import io.unico.check.base.injection.DependencyInjection;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Reflection;

public final class CameraLocator {
    /**
     * The only instance, because the constructor is private; it is created in the static block
     * after initialize has run.
     */
    public static final CameraLocator INSTANCE;
    /**
     * dispatchCounter and dispatchIndex are written from each other modulo 128 inside decode, and
     * the parity of the sums picks branches there.
     */
    private static int dispatchCounter = 1;
    private static int dispatchIndex;
    private static int dispatchSlot;
    private static boolean forwardMode;
    private static boolean reverseMode;
    /**
     * Alphabet that decode indexes into. When it is non-null, each char is first remapped through
     * a reflected method; initialize sets it to an empty array.
     */
    private static char[] keyChars;
    /**
     * Passed to a reflected method in decode, whose int result is the shift subtracted from every
     * decoded char.
     */
    private static int seed;

    /**
     * Only read in the shown code, so it stays 1. getCamera and the static block derive
     * dispatchSlot from it.
     */
    private static int index = 1;
    static {
        initialize();
        INSTANCE = new CameraLocator();
        // index is 1 here, so i is 84 and dispatchSlot becomes 84. 84 is even, so the ternary
        // yields 87 and the branch below is skipped.
        int i = index + 83;
        dispatchSlot = i % 128;
        if ((i % 2 != 0 ? 88 : 87) != 87) {
            try {
                int trap = 60 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private CameraLocator() {
    }

    // Returns the registered camera, or throws when none has been registered
    public static UnicoCheckCameraOpener.Camera getCamera() {
        // The registry is queried by the Kotlin class of Camera, and the result is cast only on
        // the non-null path.
        DependencyInjection registry = DependencyInjection.INSTANCE;
        Object instance = registry.get(Reflection.getOrCreateKotlinClass(UnicoCheckCameraOpener.Camera.class));
        // The ternary gives 29 only for a non-null instance, so this block runs exactly when a
        // camera is registered, and the inner null check below holds on this path.
        if ((instance != null ? 29 : 82) != 82) {
            int current = index;
            int next = current + 57;
            dispatchSlot = next % 128;
            int parity = next % 2;
            if (instance != null) {
                UnicoCheckCameraOpener.Camera camera = (UnicoCheckCameraOpener.Camera) instance;
                // current still holds index here, not next. With index 1, dispatchSlot is set to
                // 58 and then to 120.
                current += 119;
                dispatchSlot = current % 128;
                int cameraParity = current % 2;
                return camera;
            }
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int messageOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 128;
            Object[] decoded = new Object[1];
            decode(null,
                    "",
                    null, messageOffset, decoded);
            String message = ((String) decoded[0]).intern();
            throw new NullPointerException(message);
        }
        // Reached only when nothing is registered. The message is Camera's simple name followed by
        // a decoded suffix, thrown as Kotlin's NotImplementedError.
        String simpleName = Reflection.getOrCreateKotlinClass(UnicoCheckCameraOpener.Camera.class).getSimpleName();
        int suffixOffset = TextUtils.indexOf("", "") + 127;
        Object[] decoded = new Object[1];
        decode(null,
                "",
                null, suffixOffset, decoded);
        String message = simpleName + ((String) decoded[0]).intern();
        throw new NotImplementedError(message);
    }

    // Decodes an obfuscated string and stores it in result[0]
    private static void decode(String source, String key, int[] indices, int offset, Object[] result) {
        // Every Throwable raised below, including checked reflection exceptions, leaves through
        // sneakyThrow unchanged, so decode declares no checked exceptions.
        try {
            Object keyData = key;
            int keyCounter = dispatchCounter + 87;
            dispatchIndex = keyCounter % 128;
            if (keyCounter % 2 != 0) {
                try {
                    ((Object) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (key != null) {
                    keyData = key.getBytes("ISO-8859-1");
                }
            } else if (key != null) {
                // ISO-8859-1 maps each char to one byte, so the byte count equals the key length;
                // a null key stays null.
                keyData = key.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) keyData;
            Object sourceData;
            // A non-null source becomes a char array for the reverse path; a null source stays
            // null.
            if ((source != null ? 0 : 1) != 1) {
                int sourceCounter = dispatchCounter + 89;
                dispatchIndex = sourceCounter % 128;
                if (sourceCounter % 2 != 0) {
                    sourceData = source.toCharArray();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    sourceData = source.toCharArray();
                }
            } else {
                sourceData = source;
            }
            char[] charArray = (char[]) sourceData;
            DecoderCursor cursor = new DecoderCursor();
            char[] alphabet = keyChars;
            // The alphabet is remapped one char at a time. With the empty array set by initialize,
            // the loop runs zero times and mapped is also empty.
            if ((alphabet != null ? 51 : 41) == 51) {
                int mapCounter = dispatchCounter + 111;
                dispatchIndex = mapCounter % 128;
                int length;
                char[] mapped;
                int position;
                if (mapCounter % 2 != 0) {
                    length = alphabet.length;
                    mapped = new char[length];
                    position = 1;
                } else {
                    length = alphabet.length;
                    mapped = new char[length];
                    position = 0;
                }
                for (; position < length; position++) {
                    char c = alphabet[position];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        // Reflected methods are cached in ReflectionCache.methods under a fixed
                        // int key, so the class is loaded and the method found only on the first
                        // call.
                        Object method = ReflectionCache.methods.get(-343314922);
                        if (method == null) {
                            int lookupIndex = -16776951 - Color.rgb(0, 0, 0);
                            int lookupLength = View.resolveSizeAndState(0, 0, 0) + 105;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) ReflectionCache.loadClass(lookupIndex, lookupLength,
                                    (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1))))
                                    .getMethod("", int.class);
                            ReflectionCache.methods.put(-343314922, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps exceptions thrown by the target. Rethrowing the
                        // cause lets callers see the original exception rather than the wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[position] = charValue;
                }
                alphabet = mapped;
            }
            int seedValue = seed;
            int shift;
            try {
                Object[] args = {seedValue};
                Object method = ReflectionCache.methods.get(1388305016);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass((android.os.Process.myPid() >> 22)
                            + 102, 91 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) View.getDefaultSize(0, 0))).getMethod("", int.class);
                    ReflectionCache.methods.put(1388305016, method);
                }
                shift = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Forward mode decodes from the key bytes and returns, so while forwardMode is true
            // the other two paths are never reached.
            if (forwardMode) {
                int modeCounter = dispatchIndex + 33;
                dispatchCounter = modeCounter % 128;
                int modeParity = modeCounter % 2;
                // The output has one char per key byte.
                cursor.length = bytes.length;
                char[] decoded = new char[cursor.length];
                cursor.position = 0;
                // The loop body never increments cursor.position itself. Progress depends on the
                // reflected call that receives the cursor as both arguments.
                while (cursor.position < cursor.length) {
                    int stepCounter = dispatchIndex + 89;
                    dispatchCounter = stepCounter % 128;
                    if (stepCounter % 2 == 0) {
                        decoded[cursor.position] = (char) (alphabet[bytes[cursor.length >> 0
                                >> cursor.position] + offset] / shift);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = ReflectionCache.methods.get(299869582);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(265
                                        - KeyEvent.getDeadChar(0, 0),
                                        105 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                        (char) View.getDefaultSize(0, 0))).getMethod("", Object.class, Object.class);
                                ReflectionCache.methods.put(299869582, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // Bytes are read from the end. With length 3, position 0 reads bytes[2] and
                    // position 2 reads bytes[0]. Java bytes are signed, so a byte above 0x7F gives
                    // a negative value before offset is added.
                    decoded[cursor.position] = (char) (alphabet[bytes[cursor.length - 1
                            - cursor.position] + offset] - shift);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(299869582);
                        if (method == null) {
                            int lookupIndex = Drawable.resolveOpacity(0, 0) + 265;
                            int lookupLength = 104 - TextUtils.indexOf("", '0', 0, 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            method = ((Class) ReflectionCache.loadClass(lookupIndex, lookupLength,
                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(299869582, method);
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
                result[0] = new String(decoded);
                return;
            }
            // Reverse mode reads the source chars from the end, subtracts offset to get the
            // alphabet index, then subtracts shift from the looked-up char.
            if (reverseMode) {
                cursor.length = charArray.length;
                char[] decoded = new char[cursor.length];
                cursor.position = 0;
                while ((cursor.position < cursor.length ? 59 : 66) != 66) {
                    int stepCounter = dispatchIndex + 33;
                    dispatchCounter = stepCounter % 128;
                    int stepParity = stepCounter % 2;
                    // With length 4, position 1 reads charArray[2]; the index into the alphabet is
                    // that char minus offset.
                    decoded[cursor.position] = (char) (alphabet[charArray[cursor.length - 1
                            - cursor.position] - offset] - shift);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methods.get(299869582);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(265
                                    - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    105 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    (char) (48 - AndroidCharacter.getMirror('0'))))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methods.put(299869582, method);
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
                result[0] = new String(decoded);
                return;
            }
            // Fallback path when both mode flags are false. It reads indices from the end and
            // advances the cursor directly, with no reflected call.
            cursor.length = indices.length;
            char[] decoded = new char[cursor.length];
            cursor.position = 0;
            while ((cursor.position < cursor.length ? 0 : 1) == 0) {
                decoded[cursor.position] = (char) (alphabet[indices[cursor.length - 1
                        - cursor.position] - offset] - shift);
                cursor.position++;
            }
            result[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable as is, so checked exceptions propagate without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sets the state decode depends on. With forwardMode true, every decode call takes the
     * key-byte path, and the empty alphabet skips remapping.
     */
    static void initialize() {
        keyChars = new char[]{};
        seed = 1253909081;
        forwardMode = true;
        reverseMode = true;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown as is. The
     * RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
