/*
 * Provides a base activity for CameraX capture screens: onCreate inflates the selfie camera
 * layout, and a subclass calls bindCamera with a camera provider to attach capture, analysis and
 * preview use cases to the activity lifecycle. Each analysis frame goes to the subclass's
 * setAnalizy, and a failure there is reported through the shared static errorListener and closes
 * the activity. A static initializer fills the key table with printKeys and then decodes a packed
 * int array into resolvedName through getClassName, a sixteen-round block routine whose per-key
 * and per-round steps are looked up reflectively and memoized in ReflectionCache. The lifecycle
 * and camera methods also step the static counters stateValue and stateCounter modulo 128.
 */
package com.privora.acessobio_android.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Size;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.services.dto.ErrorBio;
import com.google.common.util.concurrent.ListenableFuture;

import io.unico.sdk.capture.CaptureError;
import io.unico.sdk.capture.LifecycleEvent;
import io.unico.sdk.capture.FeistelState;
import io.unico.sdk.capture.CameraSelectorFactory;
import io.unico.sdk.capture.CaptureLifecycle;
import io.unico.sdk.capture.ReflectionCache;
import io.unico.sdk.capture.ErrorListener;
import io.unico.sdk.capture.CameraBioManager;

import java.lang.reflect.Method;

public abstract class CameraXBaseActivity extends AppCompatActivity {
    /**
     * Key table filled by printKeys; getClassName reads it twice and passes every entry through
     * the reflective "j" method before use, and it needs at least 18 entries because rounds use
     * indexes 0 to 15 and the final step uses 16 and 17.
     */
    private static int[] keys;
    /**
     * Set once by the static initializer from the decoded characters, interned.
     */
    private static String resolvedName;
    /**
     * Written only by getClassName as decodeSeed plus a constant, modulo 128; with decodeSeed 1
     * the first write is 46.
     */
    private static int decodeCounter;
    private static int decodeSeed = 1;
    /**
     * Both counters stay in 0 to 127 because every update takes the sum modulo 128.
     */
    private static int stateValue;
    private static int stateCounter;
    protected ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    protected boolean analysisEnabled = false;
    /**
     * Must be assigned by the subclass before bindCamera, which reads its surface provider for the
     * preview.
     */
    protected PreviewView previewView;
    /**
     * Runs on the main thread for each frame; any exception thrown here reports ANALYSIS_FAILED
     * and finishes the activity, and nothing in this class closes the ImageProxy.
     */
    public abstract void setAnalizy(ImageProxy image) throws Exception;
    /**
     * Static and shared by all instances; it must be set before a frame fails, since the analyzer
     * calls it without a null check.
     */
    public static ErrorListener errorListener;
    /**
     * Receives the document screen's capture, timeout and close.
     */
    public static CameraBioManager cameraBioManager;



    @Override
    public void onCreate(Bundle savedInstanceState){
        // Example: with stateCounter 0 the sum is 105, so stateValue becomes 105.
        int counter = stateCounter + 105;
        stateValue = counter % 128;
        int parity = counter % 2;
        super.onCreate(savedInstanceState);
        // Inflates the layout only; previewView is not assigned here.
        setContentView(R.layout.activity_camerax_selfie);
        int next = stateValue + 115;
        stateCounter = next % 128;
        int nextParity = next % 2;
    }

    /**
     * Here we are going to create the image analysers and bind then to the camera, after binding then, we can use the camera normally
     */
    protected void bindCamera(ProcessCameraProvider cameraProvider, boolean front) {
        int counter = stateCounter + 31;
        stateValue = counter % 128;
        int parity = counter % 2;
        // The same lens facing feeds both the selector from CameraSelectorFactory and the one
        // built again at binding.
        int cameraSelectorValue = front ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;

        CameraSelector cameraSelector =  CameraSelectorFactory.create(cameraSelectorValue);
        // Default, maximum and target resolution are all 720x1280, and KEEP_ONLY_LATEST drops
        // frames that arrive while one is still being analysed, keeping only the newest.
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().
                setDefaultResolution(new Size(720,1280)).
                setMaxResolution(new Size(720,1280)).
                setTargetResolution(new Size(720,1280)).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).setCameraSelector(cameraSelector).build();


        // The main executor runs analysis on the UI thread, so slow work in setAnalizy delays the
        // UI and later frames.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), image -> {
            int analysisCounter = stateCounter + 115;
            stateValue = analysisCounter % 128;
            int analysisParity = analysisCounter % 2;
            try {
                setAnalizy(image);
            }catch (Exception e){
                // On failure the error is reported, the activity finishes, and the return skips
                // the closing counter update.
                errorListener.onError(new ErrorBio(CaptureError.ANALYSIS_FAILED.getCode(), CaptureError.ANALYSIS_FAILED.getDescription()));
                finish();
                return;
            }
            int analysisEnd = stateValue + 99;
            stateCounter = analysisEnd % 128;
            int analysisEndParity = analysisEnd % 2;

        });


        Preview preview = new Preview.Builder().build();
        // Links the preview use case to the on-screen view.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // Rotation is read from the display once at bind time; nothing here updates it when the
        // device turns.
        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(getWindowManager().getDefaultDisplay().getRotation())
                .setCameraSelector(cameraSelector)
                .build();
        // Capture, analysis and preview are bound in one call, so all three start and stop with
        // this activity's lifecycle.
        cameraProvider.bindToLifecycle(this, new CameraSelector.Builder().requireLensFacing(cameraSelectorValue).build(), imageCapture, imageAnalysis, preview);

        int end = stateCounter + 75;
        stateValue = end % 128;
        int endParity = end % 2;
    }

    /**
     Verify if the current device is a large screen
     @return a boolean
     */
    protected boolean isLargeScreen() {
        int counter = stateValue + 17;
        stateCounter = counter % 128;
        int parity = counter % 2;
        boolean result = false;
        // Masks screenLayout down to its size bits; LARGE and XLARGE return true, while SMALL,
        // NORMAL and UNDEFINED return false.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int branch = stateValue + 105;
            stateCounter = branch % 128;
            int branchParity = branch % 2;
            result = true;
        } else {
            int branch = stateValue + 119;
            stateCounter = branch % 128;
            int branchParity = branch % 2;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        int counter = stateValue + 55;
        stateCounter = counter % 128;
        int parity = counter % 2;
        super.onDestroy();
        CaptureLifecycle finishObj = CaptureLifecycle.INSTANCE;
        // Sends DESTROY to CaptureLifecycle after the platform teardown has run.
        CaptureLifecycle.dispatch(LifecycleEvent.DESTROY);
        int next = stateValue + 9;
        stateCounter = next % 128;
        if ((next % 2) == 0) {
            return;
        }
        ((Object) null).hashCode();
    }

    static {
        // Seeds stateValue before any other static work.
        stateValue = 1;
        // Must run before getClassName, which reads keys.
        printKeys();
        // Each int packs two 16-bit characters, so these six ints yield 12 characters.
        int[] encryptedRef = {-2051782168, 1412931869, 1921074291, 41745013, 897055942, 353622215};
        // The decoded buffer holds twelve characters, so length must not exceed 12 or the String
        // constructor at the end of getClassName throws.
        int length = ImageFormat.getBitsPerPixel(0) + 13;
        // One-element array that getClassName fills as an out-parameter.
        Object[] result = new Object[1];
        getClassName(encryptedRef, length, result);
        resolvedName = ((String) result[0]).intern();
        int counter = stateCounter + 25;
        stateValue = counter % 128;
        if ((counter % 2) == 0) {
            int tempVar = 23/0;
        }
    }

    /**
     * Decodes the packed characters of {@code encrypted} with the round keys and stores
     * the first {@code length} characters as a string in {@code result[0]}.
     */
    private static void getClassName(int[] encrypted, int length, Object[] result) {
        try {
            // Holds the left and right 32-bit halves and the index of the int pair being decoded.
            FeistelState state = new FeistelState();
            char[] block = new char[4];
            // Two characters per packed int.
            char[] decoded = new char[encrypted.length * 2];
            int[] firstKeys = keys;
            if (firstKeys != null) {
                int counter = decodeSeed + 45;
                decodeCounter = counter % 128;
                int keyCount = firstKeys.length;
                int[] transformed = new int[keyCount];
                for (int i = 0; i < keyCount; i++) {
                    int key = firstKeys[i];
                    int value;
                    try {
                        Object[] args = {key};
                        // The reflective method is looked up once and memoized under a fixed cache
                        // key, so later keys and later calls reuse it.
                        Object method = ReflectionCache.methods.get(-343374504);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 264,
                                    105 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16))).getMethod("j", int.class);
                            ReflectionCache.methods.put(-343374504, method);
                        }
                        // Static call with the boxed key; the Integer result replaces the key.
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the target's exception, so the cause is thrown instead
                        // to surface the real error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    transformed[i] = value;
                }
                firstKeys = transformed;
            }
            // Only the length of the first pass sizes roundKeys; the values copied in come from
            // the second pass over the same keys.
            int keyCount = firstKeys.length;
            int[] roundKeys = new int[keyCount];
            int[] secondKeys = keys;
            if (secondKeys != null) {
                int secondCount = secondKeys.length;
                int[] transformed = new int[secondCount];
                for (int i = 0; i < secondCount; i++) {
                    int counter = decodeSeed + 51;
                    decodeCounter = counter % 128;
                    int parity = counter % 2;
                    int key = secondKeys[i];
                    int value;
                    try {
                        Object[] args = {key};
                        Object method = ReflectionCache.methods.get(-343374504);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(KeyEvent.getDeadChar(0, 0)
                                    + 265, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 105,
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16))).getMethod("j", int.class);
                            ReflectionCache.methods.put(-343374504, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    transformed[i] = value;
                }
                secondKeys = transformed;
            }
            System.arraycopy(secondKeys, 0, roundKeys, 0, keyCount);
            // Nothing in this loop changes state.index except the reflective "f" call at the end
            // of each pass.
            state.index = 0;
            while (state.index < encrypted.length) {
                int counter = decodeSeed + 57;
                decodeCounter = counter % 128;
                int parity = counter % 2;
                // Splits the current int pair into four 16-bit characters, then rejoins them into
                // two 32-bit halves; for example 0x00410042 gives characters 0x0041 and 0x0042 and
                // rebuilds to the same int.
                block[0] = (char) (encrypted[state.index] >> 16);
                block[1] = (char) encrypted[state.index];
                block[2] = (char) (encrypted[state.index + 1] >> 16);
                block[3] = (char) encrypted[state.index + 1];
                state.left = (block[0] << 16) + block[1];
                state.right = (block[2] << 16) + block[3];
                FeistelState.prepareKeys(roundKeys);
                // Each of the sixteen rounds mixes the left half with that round's key, feeds the
                // mixed value and state into "g", then moves right into left and the result into
                // right.
                for (int round = 0; round < 16; round++) {
                    state.left ^= roundKeys[round];
                    int mixed = FeistelState.roundFunction(state.left);
                    int roundResult;
                    try {
                        Object[] args = new Object[4];
                        args[3] = state;
                        args[2] = state;
                        args[1] = mixed;
                        args[0] = state;
                        Object method = ReflectionCache.methods.get(1199083433);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(551
                                    - View.MeasureSpec.makeMeasureSpec(0, 0), 61 - View.MeasureSpec.getSize(0),
                                    (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                    .getMethod("g", Object.class, int.class, Object.class, Object.class);
                            ReflectionCache.methods.put(1199083433, method);
                        }
                        roundResult = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = roundResult;
                }
                // Undoes the last round's swap, then mixes in keys 16 and 17.
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                state.right ^= roundKeys[16];
                state.left ^= roundKeys[17];
                int leftValue = state.left;
                int rightValue = state.right;
                // Unsigned shifts split each half back into two 16-bit characters without sign
                // extension.
                block[0] = (char) (state.left >>> 16);
                block[1] = (char) state.left;
                block[2] = (char) (state.right >>> 16);
                block[3] = (char) state.right;
                FeistelState.prepareKeys(roundKeys);
                // Four characters go in at twice the index; for index 4 these are positions 8 to
                // 11, the end of the 12-character buffer.
                decoded[state.index * 2] = block[0];
                decoded[state.index * 2 + 1] = block[1];
                decoded[state.index * 2 + 2] = block[2];
                decoded[state.index * 2 + 3] = block[3];
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = ReflectionCache.methods.get(-463754138);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(-16777114 - Color.rgb(0, 0, 0),
                                91 - Color.red(0), (char) Color.argb(0, 0, 0, 0)))
                                .getMethod("f", Object.class, Object.class);
                        ReflectionCache.methods.put(-463754138, method);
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
            // Keeps only the first length characters.
            result[0] = new String(decoded, 0, length);
        } catch (Throwable thrown) {
            // Passes any failure on unchanged, checked or not, since the method declares no
            // throws.
            throw rethrow(thrown);
        }
    }

    /**
     * Eighteen entries match the sixteen round keys plus the two used after the last round.
     */
    static void printKeys() {
        // Round keys for the string decoder (placeholder values)
        keys = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave without a throws clause, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
