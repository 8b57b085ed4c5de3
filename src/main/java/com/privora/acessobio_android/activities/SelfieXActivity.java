/*
 * Runs a selfie capture screen on CameraX. It reads options from the launching intent and lays a
 * mask, a colored frame, a status label and optionally a capture button over the preview. With
 * face detection on, every third camera frame goes to an ML Kit detector, and each face is checked
 * against bounds worked out once from the first frame's size. An in-bounds face either starts a
 * 1.5-second auto-capture countdown or enables the button; a capture turns the frame into a bitmap
 * and Base64, and the next processed frame whose face is in bounds confirms it. Timing and
 * head-pose metrics are then stored and the static listener gets the result, while a session timer
 * can end the screen and a face-detection timer can switch it to manual capture.
 */
package com.privora.acessobio_android.activities;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.services.dto.ErrorBio;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import io.unico.logger.domain.entities.FaceBehavior;
import io.unico.logger.domain.entities.SensorValue;
import io.unico.sdk.capture.MaskOverlayView;
import io.unico.sdk.capture.MaskShape;
import io.unico.sdk.capture.CaptureError;
import io.unico.sdk.capture.CaptureListener;
import io.unico.sdk.capture.ThemeColors;
import io.unico.sdk.capture.CaptureThemeParser;
import io.unico.sdk.capture.DecodeCursor;
import io.unico.sdk.capture.FaceChecker;
import io.unico.sdk.capture.FrameBounds;
import io.unico.sdk.capture.ImageConverter;
import io.unico.sdk.capture.ReflectionCache;
import io.unico.sdk.capture.ResultCamera;
import io.unico.sdk.capture.SelfieMetrics;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Capture state lives in instance fields that are read and written by the frame analyzer, the
 * detector callbacks and several CountDownTimer callbacks. The listener is static and is called
 * without null checks, so it has to be set before the activity starts.
 */
public class SelfieXActivity extends CameraXBaseActivity {

    private static int decodeCounter;
    private static int decodeState = 1;
    private static int decodeKey;
    private static boolean decodeFromBytes;
    private static boolean decodeFromChars;
    /**
     * Lookup table, key and path flags read by decodeString; initDecodeTable fills them when the
     * class loads.
     */
    private static char[] decodeTable;
    private static int flowCounter;
    private static int flowState;
    /**
     * Receives every outcome: success, errors, timeouts and the user closing the camera. Because
     * the field is static, a listener set through any instance applies to all instances.
     */
    private static CaptureListener cameraListener;
    private static boolean flowFlag;

    /**
     * Ends the whole screen after sessionTimeout seconds; set to null once cancelled, so a second
     * cancel does nothing.
     */
    private CountDownTimer sessionTimer;
    private MaskOverlayView frameView;
    private ImageView previewImage;
    private MaskShape.MaskType maskType;
    /**
     * Bitmap of the most recent frame converted for a capture; processCapture copies it into
     * resultBitmap, which feeds both the on-screen still and the Base64 result.
     */
    private Bitmap capturedBitmap;
    private Bitmap resultBitmap;
    /**
     * Non-null only while an auto-capture countdown runs; canScheduleAutoCapture checks it so a
     * second countdown is not started.
     */
    private CountDownTimer autoCaptureTimer;
    /**
     * Current ARGB color of the frame border. It is compared with the success and error colors so
     * the frame view is redrawn only when the color really changes.
     */
    private Integer frameColor;
    /**
     * Seconds, from the intent: how long face detection may run before the screen falls back to
     * manual capture.
     */
    private double faceInferenceTimeout;
    private CountDownTimer faceInferenceTimer;
    private ProgressDialog progressDialog;
    private FaceDetector faceDetector;
    private ImageButton captureButton;
    /**
     * Frame from which the last capture bitmap was taken in detectFaces.
     */
    private ImageProxy lastImageProxy;
    private boolean showLogo;
    /**
     * Seconds, from the intent; stays 0 when the extra is absent.
     */
    private double sessionTimeout;
    private TextView statusTextView;
    /**
     * Base64 of the captured bitmap, made in processCapture and handed to the listener by
     * deliverResult.
     */
    private String base64Selfie;
    /**
     * Set after a capture while face detection is on; the next processed frame with a face decides
     * whether the capture is kept or dropped.
     */
    private boolean pendingCapture;
    private ImageView logoImageView;
    private MaskShape bioMaskView;
    /**
     * Built once by computeGeometry, so it is null until the first frame has been analyzed.
     */
    private FaceChecker faceBoundsChecker;
    private RelativeLayout buttonContainer;
    private View flashView;
    /**
     * Theme colors from the intent; any color left at 0 means not set, and the code then uses its
     * built-in default.
     */
    private ThemeColors captureTheme = new ThemeColors();
    /**
     * Defaults that apply when the intent has no extras at all; readExtras overwrites them
     * otherwise.
     */
    private boolean frontCamera = true;
    private boolean faceDetectionEnabled = true;
    private boolean autoCaptureEnabled = true;

    private float offsetX = 0f;
    private float offsetY = 0f;

    /**
     * Result of the most recent bounds check, overwritten for each detected face.
     */
    private boolean faceInBounds = true;

    /**
     * Display size in pixels, read once when the geometry is computed.
     */
    private float screenWidthPx = 0f;
    private float screenHeightPx = 0f;

    private float heightScale = 1f;
    /**
     * Makes computeGeometry run only on the first analyzed frame; later frames of another size do
     * not recompute the limits.
     */
    private boolean geometryReady = false;

    /**
     * Limits in image pixels passed to FrameBounds; computeGeometry shows how each one is derived.
     */
    private float horizontalMargin = 0f;
    private float horizontalRange = 0f;
    private float bottomLimit = 0f;
    private float topLimit = 0f;

    private float frameWidth = 160f;
    private float frameHeight = 240f;
    /**
     * Overwritten with the real display density in computeGeometry.
     */
    private float density = 2;

    private float widthScale = 0f;
    /**
     * Percentages that computeGeometry turns into pixel limits: horizontal applies to the image's
     * short side, top and bottom to its long side.
     */
    private float horizontalPercent = 20f;
    private float bottomPercent = 30f;
    private float topPercent = 30f;

    /**
     * captured means a capture has been taken and shown; finished means the result was delivered
     * and later frames and bounds events are ignored; autoCaptureScheduled means a countdown is
     * running; captureRequested means the button was pressed and the next processed frame is
     * taken.
     */
    private boolean captured = false;
    private boolean finished = false;
    private boolean autoCaptureScheduled = false;
    private boolean captureRequested = false;

    /**
     * Counts frames so that only every third one is sent to the detector.
     */
    private int frameCounter = 0;
    /**
     * Guards so the first-frame time and the first-alignment time are each recorded only once.
     */
    private boolean faceFirstSeen = false;
    private boolean firstFrameSeen = false;

    /**
     * Wall-clock milliseconds; deliverResult turns them into intervals.
     */
    private long startTime = 0;
    private long firstFrameTime = 0;
    private long faceAlignedTime = 0;
    private long resultTime = 0;
    /**
     * Number of processed frames in which both eyes looked closed.
     */
    private int blinkCount = 0;

    /**
     * Head angles per processed face, each with a timestamp: pitch comes from Euler X, roll from Z
     * and yaw from Y.
     */
    private ArrayList<SensorValue> pitchValues = new ArrayList<>();
    private ArrayList<SensorValue> rollValues = new ArrayList<>();
    private ArrayList<SensorValue> yawValues = new ArrayList<>();

    static {
        flowCounter = 1;
        // The decode table must exist before readExtras decodes its extra keys, so it is filled
        // when the class loads.
        initDecodeTable();
        int i = flowState + 111;
        int i1 = flowCounter = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 55;
        int i4 = flowState = i3 % 128;
        int i5 = i3 % 2;
        int i6 = i4 + 33;
        flowCounter = i6 % 128;
        if (i6 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Order matters here. Extras are read first because the camera, the overlay and the timers all
     * depend on them. setupOverlay can turn face detection off on old Android versions before
     * startFaceInferenceTimer checks that flag. The camera is bound from a main-thread callback,
     * so binding happens only after onCreate returns.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selfie_x);

        readExtras();
        resetFrameColor();
        bindPreviewImage();
        startCamera();

        setupOverlay();

        startSessionTimer();
        startFaceInferenceTimer();

        // The logo is added only when the intent asked for it.
        if (showLogo) {
            int i = flowState + 71;
            flowCounter = i % 128;
            int i1 = i % 2;
            insertLogoUnico();
            int i2 = flowCounter + 101;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    /**
     * Tells the listener the user closed the camera, then stops every timer so none of them fires
     * later, and finishes. If cancelling a timer throws, the screen still finishes.
     */
    @Override
    public void onBackPressed() {
        int i = flowState + 35;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            cameraListener.onCameraClosedByUser();
            try {
                cancelTimers();
                finish();
                int length = ((Object[]) null).length;
            } catch (Exception e) {
                finish();
            }
        } else {
            cameraListener.onCameraClosedByUser();
            try {
                cancelTimers();
                finish();
            } catch (Exception e) {
                finish();
            }
        }
        int i1 = flowState + 89;
        flowCounter = i1 % 128;
        if (i1 % 2 == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Cancels every timer whenever the screen stops, so a session timeout or an auto-capture
     * cannot fire while the screen is hidden.
     */
    @Override
    public void onStop() {
        int i = flowCounter + 69;
        flowState = i % 128;
        super.onStop();
        cancelTimers();
        if (i % 2 != 0) {
            try {
                int i1 = 60 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Stored in a static field, so one listener serves every instance. Timer and camera callbacks
     * call it without a null check, so it must be set before the activity starts.
     */
    public void setCameraBioManager(CaptureListener listener) {
        int i = flowState + 63;
        flowCounter = i % 128;
        int i1 = i % 2 == 0 ? 16 : 44;
        cameraListener = listener;
        // Frame-analysis failures in the base class go to the same listener.
        errorListener = listener;
        if (i1 != 44) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Each key is produced by decodeString into a one-slot array and interned before the lookup.
     * With no extras at all, the field defaults stay: auto-capture, face detection and the front
     * camera on, both timeouts 0. When extras exist, a missing boolean key reads as false. The
     * timeouts and the camera choice are read only when getSerializable finds a value for their
     * key.
     */
    private void readExtras() {
        int i = flowCounter + 19;
        flowState = i % 128;
        int i1 = i % 2;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean useFrontCamera = false;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int i2 = 127 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            Object[] autoCaptureKey = new Object[1];
            decodeString(null,
                    "",
                    null, i2, autoCaptureKey);
            autoCaptureEnabled = extras.getBoolean(((String) autoCaptureKey[0]).intern());
            int i3 = TextUtils.indexOf("", '0', 0) + 128;
            Object[] faceDetectionKey = new Object[1];
            decodeString(null,
                    "",
                    null, i3, faceDetectionKey);
            faceDetectionEnabled = extras.getBoolean(((String) faceDetectionKey[0]).intern());
            // Theme colors are parsed from the same extras; any color missing there stays 0, which
            // means the default is used.
            captureTheme = CaptureThemeParser.fromExtras(extras);
            int i4 = 127 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] showLogoKey = new Object[1];
            decodeString(null, "",
                    null, i4, showLogoKey);
            showLogo = extras.getBoolean(((String) showLogoKey[0]).intern());
            int i5 = 127 - (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] sessionTimeoutCheckKey = new Object[1];
            decodeString(null,
                    "",
                    null, i5, sessionTimeoutCheckKey);
            // sessionTimeout is set only when a value is present; otherwise it stays 0.
            if (extras.getSerializable(((String) sessionTimeoutCheckKey[0]).intern()) != null) {
                int i6 = flowCounter + 95;
                flowState = i6 % 128;
                Object sessionTimeoutKey;
                if (i6 % 2 != 0) {
                    int i7 = 116 << (ViewConfiguration.getScrollDefaultDelay() << 38);
                    Object[] keyOut = new Object[1];
                    decodeString(null,
                            "",
                            null, i7, keyOut);
                    sessionTimeoutKey = keyOut[0];
                } else {
                    int i7 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
                    Object[] keyOut = new Object[1];
                    decodeString(null,
                            "",
                            null, i7, keyOut);
                    sessionTimeoutKey = keyOut[0];
                }
                sessionTimeout = extras.getDouble(((String) sessionTimeoutKey).intern());
            }
            int i6 = TextUtils.getOffsetAfter("", 0) + 127;
            Object[] faceInferenceCheckKey = new Object[1];
            decodeString(null,
                    "",
                    null, i6, faceInferenceCheckKey);
            // faceInferenceTimeout follows the same rule: it is set only when its key has a value.
            if (extras.getSerializable(((String) faceInferenceCheckKey[0]).intern()) != null) {
                int i7 = TextUtils.indexOf("", "", 0) + 127;
                Object[] faceInferenceKey = new Object[1];
                decodeString(null,
                        "",
                        null, i7, faceInferenceKey);
                faceInferenceTimeout = extras.getDouble(((String) faceInferenceKey[0]).intern());
            }
            int i7 = Gravity.getAbsoluteGravity(0, 0) + 127;
            Object[] cameraCheckKey = new Object[1];
            decodeString(null, "",
                    null, i7, cameraCheckKey);
            // The camera extra is inverted. A false value selects the front camera and a true
            // value the back camera. With the key absent, the front camera default stays.
            if (extras.getSerializable(((String) cameraCheckKey[0]).intern()) != null) {
                int i8 = flowState + 109;
                flowCounter = i8 % 128;
                boolean cameraFlag;
                if (i8 % 2 == 0) {
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int i9 = 1388 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                    Object[] cameraKey = new Object[1];
                    decodeString(null,
                            "", null, i9, cameraKey);
                    cameraFlag = extras.getBoolean(((String) cameraKey[0]).intern());
                } else {
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int i9 = 128 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                    Object[] cameraKey = new Object[1];
                    decodeString(null,
                            "", null, i9, cameraKey);
                    cameraFlag = extras.getBoolean(((String) cameraKey[0]).intern());
                }
                if (!cameraFlag) {
                    int i9 = flowCounter + 79;
                    flowState = i9 % 128;
                    int i10 = i9 % 2;
                    useFrontCamera = true;
                }
                frontCamera = useFrontCamera;
            }
        }
    }

    /**
     * Starts the frame color at -1, which as an ARGB int is opaque white. onFaceInBounds and
     * onFaceOutOfBounds compare against this value to decide whether to redraw.
     */
    private void resetFrameColor() {
        int i = flowState + 39;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (i1 != 0) {
            frameColor = -1;
        } else {
            frameColor = -1;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = flowCounter + 47;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Finds the image view that shows the captured still over the live preview; showCapturedImage
     * and hideCapturedImage toggle it.
     */
    private void bindPreviewImage() {
        int i = flowState + 57;
        flowCounter = i % 128;
        int i1 = i % 2;
        previewImage = (ImageView) findViewById(R.id.ivPreview);
        int i2 = flowState + 99;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int i3 = 20 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Records startTime, which deliverResult uses for the time to the first frame. It then waits
     * for the CameraX provider on the main executor and binds the camera through bindCamera with
     * the chosen lens. If getting or binding the provider throws, the screen finishes and the
     * listener gets CAMERA_START_FAILED.
     */
    private void startCamera() {
        int i = flowState + 85;
        flowCounter = i % 128;
        startTime = System.currentTimeMillis();
        previewView = (PreviewView) findViewById(R.id.previewView);
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            int i3 = flowCounter + 83;
            flowState = i3 % 128;
            int i4 = i3 % 2;
            try {
                bindCamera(cameraProviderFuture.get(), frontCamera);
            } catch (Exception e) {
                finish();
                cameraListener.onError(new ErrorBio(CaptureError.CAMERA_START_FAILED.getCode(),
                        CaptureError.CAMERA_START_FAILED.getDescription()));
            }
            int i5 = flowCounter + 75;
            flowState = i5 % 128;
            int i6 = i5 % 2;
        }, ContextCompat.getMainExecutor(this));
        if (i % 2 == 0) {
            try {
                int i1 = 87 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = flowState + 9;
        flowCounter = i1 % 128;
        int i2 = i1 % 2;
    }

    public void callSuccess() {
        cameraListener.onError(new ErrorBio(CaptureError.CAMERA_START_FAILED.getCode(),
                CaptureError.CAMERA_START_FAILED.getDescription()));
        int i = flowCounter + 23;
        flowState = i % 128;
        if (i % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Uses fast mode with all landmarks and classification; classification supplies the eye-open
     * probabilities that countBlink reads. Faces narrower than 15% of the image width are ignored,
     * and tracking keeps face IDs stable across frames.
     */
    private void createFaceDetector() {

        FaceDetectorOptions highAccuracyOpts =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .setMinFaceSize(0.15f)
                        .enableTracking()
                        .build();

        faceDetector = FaceDetection.getClient(highAccuracyOpts);
        int i = flowCounter + 93;
        flowState = i % 128;
        int i1 = i % 2;
    }

    /**
     * Runs once, on the first analyzed frame. The image ratio is the short side over the long
     * side, whichever way the frame is turned. For example, a 480x640 frame on a 1080-pixel-wide
     * screen gives ratio 0.75, scaledWidth 1440 and widthScale 1440/640 = 2.25, and heightScale
     * about 1706.67/640 = 2.67. With the default percentages, horizontalMargin is 20% of 480 = 96,
     * horizontalRange is 480 x 0.8 = 384, topLimit is 30% of 640 = 192 and bottomLimit is 192 +
     * 192 = 384.
     */
    private void computeGeometry(float width, float height) {
        if (!geometryReady) {
            screenWidthPx = getWidthPixels();
            screenHeightPx = getHeightPixels();

            float imageRatio;
            boolean widthIsSmaller = width < height;
            if (widthIsSmaller) {
                imageRatio = width / height;
            } else {
                imageRatio = height / width;
                int i1 = flowState + 33;
                flowCounter = i1 % 128;
                int i2 = i1 % 2;
            }
            float scaledWidth = screenWidthPx / imageRatio;
            // The height scale uses a fixed 1280 in place of the screen height.
            float scaledHeight = 1280.0F / imageRatio;

            widthScale = scaledWidth / (widthIsSmaller ? height : width);
            float scalingFactorH = scaledHeight / (widthIsSmaller ? height : width);
            heightScale = scalingFactorH;
            // Clamped so the height scale is never below 1.
            heightScale = scalingFactorH < 1.0F ? 1.0F : scalingFactorH;
            if (flowFlag) {
                ExpandableListView.getPackedPositionForChild(0, 0);
                AndroidCharacter.getMirror('0');
            }

            // shortSide and longSide follow the frame's orientation: longSide starts as the width
            // and becomes the height for portrait frames.
            float shortSide = widthIsSmaller ? width : height;
            float longSide = width;
            if (widthIsSmaller) {
                int i1 = flowCounter + 15;
                flowState = i1 % 128;
                if (i1 % 2 != 0) {
                    try {
                        int i2 = 2 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                longSide = height;
            }
            float factorToTop = topPercent / 100.0F * longSide;
            float factorToBottom = longSide * (bottomPercent / 100.0F);
            density = getResources().getDisplayMetrics().density;
            float horizontal = this.horizontalPercent;
            this.horizontalMargin = horizontal / 100.0F * shortSide;
            // The range is four times the margin, so 20% gives 80% of the short side.
            this.horizontalRange = shortSide * (horizontal / 100.0F * 4.0F);
            this.topLimit = factorToTop;
            // bottomLimit is measured from the same origin as topLimit, so it adds both
            // percentages: 60% of the long side by default.
            this.bottomLimit = factorToTop + factorToBottom;
            geometryReady = true;
            // The checker is built here because it needs the limits just computed; before the
            // first frame it does not exist.
            createFaceBoundsChecker();
        }
    }

    /**
     * Packs the screen size, the width scale and the limits into FrameBounds, and passes the
     * strictness flag from getCameraMode.
     */
    private void createFaceBoundsChecker() {
        faceBoundsChecker = new FaceChecker(new FrameBounds(screenWidthPx, screenHeightPx, widthScale,
                horizontalMargin, horizontalRange, bottomLimit, topLimit), getCameraMode());
        int i = flowCounter + 29;
        flowState = i % 128;
        if (i % 2 != 0) {
            try {
                int i1 = 60 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Automatic capture needs the face strictly inside the frame; manual capture is looser.
    private boolean getCameraMode() {
        return autoCaptureEnabled;
    }

    /**
     * Layers are added in order: the mask, then the frame on top of it, then the status text; each
     * add brings the status label back to the front. Face detection is forced off on Android 6.0
     * (API 23) and below. With detection on, a button is added only in manual mode; with detection
     * off, the enabled manual button is shown right away.
     */
    private void setupOverlay() {
        removeOverlay();
        addBioMask(MaskShape.MaskType.SELFIE);
        addFrameView(getInitialFrameColor());
        insertTvStatus();
        if (Build.VERSION.SDK_INT <= 23) {
            faceDetectionEnabled = false;
        }
        if (faceDetectionEnabled) {
            int i2 = flowCounter + 87;
            flowState = i2 % 128;
            int i3 = i2 % 2;
            createFaceDetector();
            if (!autoCaptureEnabled) {
                addCaptureButton();
                int i4 = flowState + 1;
                flowCounter = i4 % 128;
                int i5 = i4 % 2;
            }
        } else {
            showManualCapture();
        }
    }

    /**
     * Replaces any existing button with a new enabled one kept above the other views. It is used
     * at startup when detection is off and again after the face-detection timeout.
     */
    private void showManualCapture() {
        int i = flowCounter + 121;
        flowState = i % 128;
        int i1 = i % 2;
        addCaptureButton();
        enableCaptureButton();
        captureButton.bringToFront();
        int i2 = flowState + 21;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Full opacity and clickable; onFaceInBounds calls it whenever a face is in bounds and no
     * countdown runs.
     */
    private void enableCaptureButton() {
        int i = flowCounter + 51;
        flowState = i % 128;
        int i1 = i % 2;
        captureButton.setAlpha(1f);
        captureButton.setEnabled(true);
        int i2 = flowCounter + 103;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Dimmed to 70% and not clickable; onFaceOutOfBounds uses it while detection is on.
     */
    private void disableCaptureButton() {
        int i = flowState + 55;
        flowCounter = i % 128;
        int i1 = i % 2;
        captureButton.setAlpha(0.7f);
        captureButton.setEnabled(false);
        int i2 = flowCounter + 35;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Removes the previous button and its container first, so repeated calls (at startup, then
     * again at the detection timeout) leave a single button. The 60 dp round button sits at the
     * bottom center. A tap only sets captureRequested and shows the flash; the capture itself
     * happens on the next frame that reaches setAnalizy's capture step.
     */
    private void addCaptureButton() {
        ImageButton button = this.captureButton;
        if (button != null) {
            ((ViewGroup) button.getParent()).removeView(this.captureButton);
            this.captureButton = null;
        }
        RelativeLayout container = this.buttonContainer;
        if (container != null) {
            int i1 = flowState + 25;
            flowCounter = i1 % 128;
            int i2 = i1 % 2;
            ((ViewGroup) container.getParent()).removeView(this.buttonContainer);
            this.buttonContainer = null;
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        buttonContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams circleLP = new RelativeLayout.LayoutParams(
                dpToPixels(60),
                dpToPixels(60));
        circleLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        circleLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // This margin is in raw pixels, not dp.
        circleLP.bottomMargin = 40;
        captureButton = new ImageButton(this);
        captureButton.setBackground(ContextCompat.getDrawable(this, R.drawable.cam_circle_selector));
        // Replaces the selector background set just above with the themed colors.
        applyCaptureButtonColors();

        captureButton.setPadding(15, 15, 15, 15);
        captureButton.setScaleType(ImageView.ScaleType.FIT_XY);
        captureButton.setLayoutParams(circleLP);
        captureButton.setOnClickListener(v -> {
            int i3 = flowState + 31;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
            captureRequested = true;
            showFlash();
            int i5 = flowState + 69;
            flowCounter = i5 % 128;
            int i6 = i5 % 2;
        });
        buttonContainer.addView(captureButton);
        addContentView(buttonContainer, lp);
        int i1 = flowCounter + 45;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * A theme color of 0 means not set and selects the untinted drawable; otherwise the drawable
     * is wrapped and tinted with the theme color. Both branches give the same result; on Lollipop
     * and later, the theme-aware getDrawable overload is used for the defaults.
     */
    private void applyCaptureButtonColors() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int i = flowState + 59;
            flowCounter = i % 128;
            int i1 = i % 2;
            if (captureTheme.getCaptureButtonColor() != 0) {
                int backgroundColor = captureTheme.getCaptureButtonColor();
                Drawable shapeDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.circle_white));
                DrawableCompat.setTint(shapeDrawable, backgroundColor);
                captureButton.setBackground(shapeDrawable);
            } else {
                captureButton.setBackground((getResources().getDrawable(R.drawable.circle_white, getApplicationContext().getTheme())));
            }

            if (captureTheme.getCaptureIconColor() == 0) {
                captureButton.setImageDrawable(getResources().getDrawable(R.drawable.cam_action_stillshot, getApplicationContext().getTheme()));
                int i2 = flowState + 115;
                flowCounter = i2 % 128;
                int i3 = i2 % 2;
            } else {
                int carouselImageColor = captureTheme.getCaptureIconColor();
                Drawable carouselImageDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot));
                DrawableCompat.setTint(carouselImageDrawable, carouselImageColor);
                captureButton.setImageDrawable(carouselImageDrawable);
            }

        } else {
            if (captureTheme.getCaptureButtonColor() != 0) {
                int backgroundColor = captureTheme.getCaptureButtonColor();
                Drawable shapeDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.circle_white));
                DrawableCompat.setTint(shapeDrawable, backgroundColor);
                captureButton.setBackground(shapeDrawable);
            } else {
                captureButton.setBackground((getResources().getDrawable(R.drawable.circle_white)));
            }
            if (captureTheme.getCaptureIconColor() != 0) {
                int i = flowCounter + 107;
                flowState = i % 128;
                if (i % 2 != 0) {
                    int carouselImageColor = captureTheme.getCaptureIconColor();
                    Drawable carouselImageDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot));
                    DrawableCompat.setTint(carouselImageDrawable, carouselImageColor);
                    captureButton.setImageDrawable(carouselImageDrawable);
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    int carouselImageColor = captureTheme.getCaptureIconColor();
                    Drawable carouselImageDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.cam_action_stillshot));
                    DrawableCompat.setTint(carouselImageDrawable, carouselImageColor);
                    captureButton.setImageDrawable(carouselImageDrawable);
                }
            } else {
                captureButton.setImageDrawable(getResources().getDrawable(R.drawable.cam_action_stillshot));
            }
        }
    }

    /**
     * Recreates the status label, 80 dp narrower than the screen and centered horizontally. Its
     * top is placed at (screenHeight / 2 + 25) / 2, so a 2000-pixel-high screen puts it at 512.5.
     * The text starts as the error message until a face is in bounds. Text and background fall
     * back to white and a color resource when the theme leaves them at 0.
     */
    public void insertTvStatus() {
        int i = flowState + 5;
        flowCounter = i % 128;
        int i1 = i % 2;
        TextView oldStatus = this.statusTextView;
        if (oldStatus != null) {
            ((ViewGroup) oldStatus.getParent()).removeView(this.statusTextView);
            this.statusTextView = null;
        }
        statusTextView = new TextView(this);

        int w = getWidthPixels() - dpToPixels(80);

        RelativeLayout.LayoutParams statusIndicatorTextViewLayoutParams = new RelativeLayout.LayoutParams(w, dpToPixels(40));
        statusIndicatorTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        statusTextView.setLayoutParams(statusIndicatorTextViewLayoutParams);
        statusTextView.setPadding(0, dpToPixels(6), 0, dpToPixels(6));
        statusTextView.setText(getString(R.string.status_error));
        int statusIndicatorTextColor = captureTheme.getStatusTextColor() != 0 ? captureTheme.getStatusTextColor() : Color.WHITE;
        statusTextView.setTextColor(statusIndicatorTextColor);

        float xPad = 25f;
        float s = (getHeightPixels() / 2f) + xPad;
        float yPos = s / 2f;
        statusTextView.setY(yPos);
        statusTextView.setX((getWidthPixels() / 2f) - ((float) w / 2f));

        GradientDrawable statusIndicatorDesign = new GradientDrawable();
        statusIndicatorDesign.setShape(GradientDrawable.RECTANGLE);
        int statusIndicatorBackgroundColor;
        if (captureTheme.getStatusBackgroundColor() != 0) {
            int i4 = flowCounter + 33;
            flowState = i4 % 128;
            if (i4 % 2 == 0) {
                statusIndicatorBackgroundColor = captureTheme.getStatusBackgroundColor();
            } else {
                statusIndicatorBackgroundColor = captureTheme.getStatusBackgroundColor();
                try {
                    ((Object) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        } else {
            statusIndicatorBackgroundColor = ResourcesCompat.getColor(getResources(), R.color.color_bg_status_message, null);
        }
        statusIndicatorDesign.setColor(statusIndicatorBackgroundColor);
        statusIndicatorDesign.setCornerRadius(25f);
        statusTextView.setBackground(statusIndicatorDesign);

        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        statusTextView.setTypeface(null, Typeface.BOLD);
        statusTextView.setGravity(Gravity.CENTER);
        addContentView(statusTextView, statusIndicatorTextViewLayoutParams);
        if (statusTextView != null) {
            statusTextView.bringToFront();
        }
        int i4 = flowCounter + 51;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            try {
                int i5 = 16 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Recreates the logo image, 100 dp narrower than the screen and centered horizontally, below
     * the middle of the screen. With base = screenHeight / 2 - 28, y = base x 1.5: a 2000-pixel
     * screen gives base 972 and y 1458. It is brought to the front after being added so it sits
     * over the mask.
     */
    public void insertLogoUnico() {
        int i = flowState + 5;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            ImageView oldLogo = this.logoImageView;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (oldLogo != null) {
                ((ViewGroup) logoImageView.getParent()).removeView(logoImageView);
                logoImageView = null;
            }
        } else if (logoImageView != null) {
            ((ViewGroup) logoImageView.getParent()).removeView(logoImageView);
            logoImageView = null;
        }
        logoImageView = new ImageView(this);
        int w2 = getWidthPixels() - dpToPixels(100);
        RelativeLayout.LayoutParams statusIndicatorTextViewLayoutParams = new RelativeLayout.LayoutParams(w2, dpToPixels(40));
        statusIndicatorTextViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoImageView.setLayoutParams(statusIndicatorTextViewLayoutParams);
        logoImageView.setPadding(0, dpToPixels(6), 0, dpToPixels(6));
        int s2 = 28;
        logoImageView.setImageDrawable(getDrawable(R.drawable.img_unico));
        float base2 = (getHeightPixels() / 2f) - s2;
        float y2 = base2 / 2f + base2;
        logoImageView.setY(y2);
        logoImageView.setX((getWidthPixels() / 2f) - ((float) w2 / 2f));
        logoImageView.bringToFront();
        addContentView(logoImageView, statusIndicatorTextViewLayoutParams);
        ImageView logo = this.logoImageView;
        if (logo != null) {
            int i2 = flowState + 69;
            flowCounter = i2 % 128;
            int i3 = i2 % 2 == 0 ? 5 : 31;
            logo.bringToFront();
            if (i3 == 5) {
                try {
                    int i4 = 46 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Removes any previous mask before creating the new one. maskType stores the parameter, which
     * the frame view reads later; the mask view itself is built with the SELFIE type and tinted
     * with the theme mask color when one is set.
     */
    private void addBioMask(MaskShape.MaskType type) {
        int i = flowCounter + 11;
        flowState = i % 128;
        if (i % 2 != 0) {
            maskType = type;
            MaskShape oldMask = bioMaskView;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (oldMask != null) {
                ((ViewGroup) bioMaskView.getParent()).removeView(bioMaskView);
                bioMaskView = null;
            }
        } else {
            maskType = type;
            if (bioMaskView != null) {
                ((ViewGroup) bioMaskView.getParent()).removeView(bioMaskView);
                bioMaskView = null;
            }
        }
        if (captureTheme.getMaskBackgroundColor() != 0) {
            bioMaskView = new MaskShape(this, MaskShape.MaskType.SELFIE, this, Integer.valueOf(captureTheme.getMaskBackgroundColor()));
            int i1 = flowCounter + 63;
            flowState = i1 % 128;
            int i2 = i1 % 2;
        } else {
            bioMaskView = new MaskShape(this, MaskShape.MaskType.SELFIE, this);
        }
        addFullScreenView(bioMaskView);
        if (statusTextView != null) {
            statusTextView.bringToFront();
        }
    }

    private Integer getInitialFrameColor() {
        // Frame color from the theme, or -1 when none is set
        int i = flowState + 7;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (i1 == 0) {
            int themeFrameColor = captureTheme.getFrameColor();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (themeFrameColor == 0) {
                return -1;
            }
        } else if (captureTheme.getFrameColor() == 0) {
            return -1;
        }
        int i3 = flowState + 111;
        flowCounter = i3 % 128;
        Integer color;
        if (i3 % 2 == 0) {
            color = captureTheme.getFrameColor();
            try {
                int i4 = 93 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            color = captureTheme.getFrameColor();
        }
        return color;
    }

    /**
     * Replaces the frame view. The frame view is drawn from the current mask view and maskType, so
     * addBioMask has to run first, as it does in setupOverlay.
     */
    private void addFrameView(Integer color) {
        MaskOverlayView oldFrame = frameView;
        if (oldFrame != null) {
            int i = flowState + 41;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                ((ViewGroup) oldFrame.getParent()).removeView(frameView);
                frameView = null;
            } else {
                ((ViewGroup) oldFrame.getParent()).removeView(frameView);
                frameView = null;
                try {
                    int i1 = 93 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        addFullScreenView(frameView = new MaskOverlayView(this, bioMaskView, maskType, color));
        if (statusTextView != null) {
            int i = flowState + 31;
            flowCounter = i % 128;
            int i2 = i % 2;
            statusTextView.bringToFront();
            int i3 = flowCounter + 29;
            flowState = i3 % 128;
            int i4 = i3 % 2;
        }
        int i = flowState + 91;
        flowCounter = i % 128;
        int i1 = i % 2;
    }

    private void showFlash() {
        // View used as a flash
        flashView = new View(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        flashView.setLayoutParams(lp);
        // Opaque white at 80% alpha over the whole screen; it stays until removeOverlay takes it
        // away.
        flashView.setBackgroundColor(0xffffffff);
        flashView.setAlpha(0.80f);
        addContentView(flashView, lp);
        int i = flowState + 113;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Removes only the flash view the field currently points to; a null field means there is
     * nothing to remove.
     */
    private void removeOverlay() {
        View flash = flashView;
        if (flash != null) {
            int i1 = flowCounter + 53;
            flowState = i1 % 128;
            if (i1 % 2 == 0) {
                ((ViewGroup) flash.getParent()).removeView(flashView);
                flashView = null;
            } else {
                ((ViewGroup) flash.getParent()).removeView(flashView);
                flashView = null;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int i1 = flowCounter + 93;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Gives the mask and frame views a hardware layer, then adds them full-screen over the
     * content.
     */
    private void addFullScreenView(View v) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LinearLayout.LayoutParams flashViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(v, flashViewLP);
        int i = flowState + 81;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Uses the system display density and truncates the result, so 60 dp at density 2.75 gives 165
     * pixels.
     */
    private static int dpToPixels(int dp) {
        int i = flowState + 99;
        flowCounter = i % 128;
        int i2 = i % 2;
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        int i4 = flowCounter + 45;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            try {
                int i5 = 14 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return px;
    }

    /**
     * Reads the current display metrics on every call, so a rotated or resized display is
     * reflected.
     */
    public int getHeightPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int i = flowState + 17;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int i1 = 74 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return height;
    }

    public int getWidthPixels() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int i = flowState + 27;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return width;
    }

    /**
     * The timeout is converted from seconds to milliseconds, so 40.5 becomes 40500. When the timer
     * finishes, the listener hears of the timeout and the screen closes. CountDownTimer calls
     * onFinish at once when its length is zero or less, so a missing timeout ends the session as
     * soon as this runs.
     */
    private void startSessionTimer() {
        long millisInFuture = (long) (sessionTimeout * 1000);
        sessionTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // noop
            }

            @Override
            public void onFinish() {
                cancelSessionTimer();
                cameraListener.onSessionTimeout();
                finish();
            }
        }.start();
        int i = flowCounter + 23;
        flowState = i % 128;
        if (i % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Started only when face detection is on. When it runs out before a result is delivered
     * (finishCapture cancels it), capture falls back to manual. It uses the same
     * seconds-to-milliseconds conversion and the same zero-length behavior as the session timer.
     */
    private void startFaceInferenceTimer() {
        int i = flowState + 105;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (faceDetectionEnabled) {
            long millisInFuture = (long) (faceInferenceTimeout * 1000);
            faceInferenceTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // noop
                }

                @Override
                public void onFinish() {
                    onFaceInferenceTimeout();
                }
            }.start();
            int i2 = flowCounter + 47;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    /**
     * Cancels the timer and clears the reference, so a later call is a no-op.
     */
    private void cancelSessionTimer() {
        int i = flowCounter + 47;
        int i1 = i % 128;
        flowState = i1;
        int i2 = i % 2;
        CountDownTimer timer = sessionTimer;
        if (timer != null) {
            i1 += 97;
            flowCounter = i1 % 128;
            if (i1 % 2 != 0) {
                timer.cancel();
                sessionTimer = null;
            } else {
                timer.cancel();
                sessionTimer = null;
                try {
                    int i3 = 51 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i3 = flowCounter + 123;
            flowState = i3 % 128;
            int i4 = i3 % 2;
        }
        int i3 = flowState + 3;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Cancels the timer and clears the reference, so a later call is a no-op.
     */
    private void cancelFaceInferenceTimer() {
        int i = flowCounter + 61;
        flowState = i % 128;
        if (i % 2 != 0) {
            CountDownTimer timer = this.faceInferenceTimer;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (timer != null) {
                faceInferenceTimer.cancel();
                faceInferenceTimer = null;
            }
        } else if (faceInferenceTimer != null) {
            faceInferenceTimer.cancel();
            faceInferenceTimer = null;
        }
        int i1 = flowCounter + 117;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            try {
                int i2 = 96 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Switches to manual capture. Turning detection off sends later frames down setAnalizy's
     * direct path and stops onFaceOutOfBounds from disabling the button. It then shows an enabled
     * button, removes any flash and tells the listener.
     */
    private void onFaceInferenceTimeout() {
        int i = flowState + 65;
        flowCounter = i % 128;
        int i1 = i % 2;
        cancelFaceInferenceTimer();
        faceDetectionEnabled = false;
        showManualCapture();
        removeOverlay();
        cameraListener.onFaceInferenceTimeout();
        int i2 = flowCounter + 39;
        flowState = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                int i3 = 58 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Entry point for each camera frame from the base class. The first frame sets firstFrameTime,
     * and every call passes the frame size to computeGeometry, which acts only once. After a
     * result is delivered, frames get no further processing. With detection on, frames 3, 6, 9 and
     * so on go to the detector, which closes them, and the others are closed here. Without
     * detection, a frame is converted only when the button was pressed.
     */
    @Override
    public void setAnalizy(ImageProxy image) {
        int counter = flowCounter;
        int i = counter + 89;
        flowState = i % 128;
        int i1 = i % 2;
        if (!firstFrameSeen) {
            counter += 47;
            flowState = counter % 128;
            int i2 = counter % 2;
            firstFrameTime = System.currentTimeMillis();
            firstFrameSeen = true;
            int i3 = flowState + 67;
            flowCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        computeGeometry(image.getWidth(), image.getHeight());
        if (!finished) {
            if (faceDetectionEnabled) {
                // The counter resets on each third frame, so it cycles through 1, 2, 3.
                if (++frameCounter % 3 == 0) {
                    frameCounter = 0;
                    processMLImage(image);
                } else {
                    image.close();
                }
            } else {
                if (captureRequested) {
                    int i2 = flowState + 15;
                    flowCounter = i2 % 128;
                    if (i2 % 2 == 0) {
                        captureRequested = true;
                    } else {
                        captureRequested = false;
                    }
                    // The pressed frame is converted directly and becomes the capture;
                    // processCapture delivers it at once because detection is off.
                    capturedBitmap = ImageConverter.toBitmap(image.getImage(), frontCamera, this);
                    processCapture();
                }
                image.close();
                int i2 = flowCounter + 9;
                flowState = i2 % 128;
                int i3 = i2 % 2;
            }
        }
    }

    /**
     * Hands the frame to detectFaces, which takes care of closing it.
     */
    public void processMLImage(ImageProxy image) {
        int i = flowState + 21;
        flowCounter = i % 128;
        int i1 = i % 2 == 0 ? 47 : 65;
        detectFaces(image);
        if (i1 != 65) {
            try {
                int i2 = 32 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = flowState + 57;
        flowCounter = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int i3 = 45 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * While a countdown runs or the button was pressed, each processed frame is also converted to
     * a bitmap before detection, so a capture always uses the latest processed frame. A button
     * press triggers processCapture right away, and the detection result below then confirms or
     * drops that capture. The frame is closed in both the success and failure callbacks, after the
     * detector has read it.
     */
    public void detectFaces(ImageProxy image) {
        int i = flowCounter + 105;
        flowState = i % 128;
        int i1 = i % 2;
        Image mediaImage = image.getImage();
        InputImage inputImage;
        if (mediaImage == null) {
            inputImage = null;
        } else {
            if (autoCaptureScheduled || captureRequested) {
                if (lastImageProxy != null) {
                    lastImageProxy = null;
                }
                lastImageProxy = image;
                if (capturedBitmap != null) {
                    capturedBitmap = null;
                }
                capturedBitmap = ImageConverter.toBitmap(mediaImage, frontCamera, this);
                if (captureRequested) {
                    int i2 = flowState + 63;
                    flowCounter = i2 % 128;
                    if (i2 % 2 == 0) {
                        captureRequested = true;
                    } else {
                        captureRequested = false;
                    }
                    processCapture();
                }
            }
            // Passing the frame's rotation lets the detector see the face upright.
            inputImage = InputImage.fromMediaImage(mediaImage, image.getImageInfo().getRotationDegrees());
        }

        assert inputImage != null;
        faceDetector.process(inputImage)
                .addOnSuccessListener(
                        faces -> {
                            int i3 = flowCounter + 125;
                            flowState = i3 % 128;
                            boolean empty;
                            if (i3 % 2 != 0) {
                                image.close();
                                empty = faces.isEmpty();
                                try {
                                    int i5 = 35 / 0;
                                } catch (Throwable ex) {
                                    throw ex;
                                }
                            } else {
                                image.close();
                                empty = faces.isEmpty();
                            }

                            // No face counts as out of bounds; a pending capture stays pending
                            // until a frame with a face arrives.
                            if (empty) {
                                int i4 = flowState + 33;
                                flowCounter = i4 % 128;
                                int i5 = i4 % 2;
                                onFaceOutOfBounds();
                                return;
                            }

                            // Each face updates the blink count and head angles before its bounds
                            // check. With several faces, faceInBounds keeps the result of the last
                            // face checked.
                            for (Face face : faces) {
                                countBlink(face);
                                recordHeadAngles(face);
                                boolean faceAlignedWithinBounds = faceBoundsChecker.check(face);
                                faceInBounds = faceAlignedWithinBounds;
                                // A capture is waiting. An in-bounds face finishes it and ends the
                                // loop. Otherwise the capture is dropped, the still is hidden, the
                                // flash is removed and the screen goes to the error state.
                                if (pendingCapture) {
                                    int i4 = flowCounter + 89;
                                    flowState = i4 % 128;
                                    if (i4 % 2 != 0) {
                                        try {
                                            int i5 = 34 / 0;
                                        } catch (Throwable ex) {
                                            throw ex;
                                        }
                                    }
                                    if (faceAlignedWithinBounds) {
                                        finishCapture();
                                        int i5 = flowState + 101;
                                        flowCounter = i5 % 128;
                                        int i6 = i5 % 2;
                                        break;
                                    }
                                    pendingCapture = false;
                                    captured = false;

                                    hideCapturedImage();
                                    removeOverlay();
                                    onFaceOutOfBounds();
                                    continue;
                                }
                                // Without a pending capture, the face moves the screen into either
                                // the success state or the error state.
                                if (faceAlignedWithinBounds) {
                                    int i4 = flowState + 67;
                                    flowCounter = i4 % 128;
                                    if (i4 % 2 == 0) {
                                        onFaceInBounds();
                                        try {
                                            int i5 = 35 / 0;
                                            continue;
                                        } catch (Throwable ex) {
                                            throw ex;
                                        }
                                    }
                                    onFaceInBounds();
                                    continue;
                                }
                                onFaceOutOfBounds();
                            }
                        })
                .addOnFailureListener(
                        e -> {
                            // On a detector failure the frame is closed and nothing else changes;
                            // the next processed frame tries again.
                            int i3 = flowState + 13;
                            flowCounter = i3 % 128;
                            if (i3 % 2 != 0) {
                                image.close();
                                TextUtils.getTrimmedLength("");
                                e.getMessage();
                            } else {
                                image.close();
                                TextUtils.getTrimmedLength("");
                                e.getMessage();
                                try {
                                    ((Object) null).hashCode();
                                } catch (Throwable ex) {
                                    throw ex;
                                }
                            }
                        });
    }

    /**
     * Appends one sample per face per processed frame, each with its own timestamp. The lists grow
     * for the whole session and end up in the FaceBehavior that deliverResult builds.
     */
    private void recordHeadAngles(Face face) {
        pitchValues.add(new SensorValue(Double.valueOf(face.getHeadEulerAngleX()), Long.valueOf(System.currentTimeMillis())));
        rollValues.add(new SensorValue(Double.valueOf(face.getHeadEulerAngleZ()), Long.valueOf(System.currentTimeMillis())));
        yawValues.add(new SensorValue(Double.valueOf(face.getHeadEulerAngleY()), Long.valueOf(System.currentTimeMillis())));
        int i = flowCounter + 45;
        flowState = i % 128;
        if (i % 2 != 0) {
            try {
                int i1 = 89 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Counts a frame when both eye-open probabilities are below 0.7. It counts frames, not blinks:
     * eyes that stay closed across three processed frames add 3.
     */
    private void countBlink(Face face) {
        float leftEyeOpenProbability = face.getLeftEyeOpenProbability();
        float rightEyeOpenProbability = face.getRightEyeOpenProbability();
        if (leftEyeOpenProbability < 0.7) {
            int counter = flowCounter;
            int i = counter + 29;
            flowState = i % 128;
            int i1 = i % 2;
            if (rightEyeOpenProbability < 0.7) {
                counter += 71;
                flowState = counter % 128;
                int i2 = counter % 2;
                blinkCount++;
            }
        }
    }

    /**
     * Records the first time a face was in bounds. Once a capture has been taken, nothing else
     * changes. The success color and text are applied only when the frame is not already that
     * color, which avoids a redraw on every frame. If no countdown runs yet, the button is enabled
     * and an auto-capture is attempted; scheduleAutoCapture checks whether auto-capture is on.
     */
    private void onFaceInBounds() {
        if (!faceFirstSeen) {
            faceAlignedTime = System.currentTimeMillis();
            faceFirstSeen = true;
        }
        if (!finished) {
            int i = flowState + 91;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                boolean wasCaptured = this.captured;
                try {
                    ((Object) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
                if (wasCaptured) {
                    return;
                }
            } else if (captured) {
                return;
            }
            Integer successColor = getSuccessFrameColor();
            if (!frameColor.equals(successColor)) {
                frameColor = successColor;
                updateFrameView();
                statusTextView.setText(getString(R.string.status_success));
            }
            if (!autoCaptureScheduled) {
                int i1 = flowState + 15;
                flowCounter = i1 % 128;
                if (i1 % 2 != 0) {
                    if (captureButton != null) {
                        enableCaptureButton();
                    }
                } else {
                    ImageButton button = this.captureButton;
                    try {
                        int i2 = 99 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (button != null) {
                        enableCaptureButton();
                    }
                }
                scheduleAutoCapture();
            }
        }
    }

    /**
     * Any out-of-bounds frame cancels a running countdown, so auto-capture needs the face in
     * bounds on every processed frame for the full delay. The error color is the theme's or -1
     * (opaque white) and is applied only when it differs from the current color. The button is
     * disabled only while detection is on, so it stays usable after the manual fallback.
     */
    private void onFaceOutOfBounds() {
        int i = flowCounter + 123;
        flowState = i % 128;
        int i1 = i % 2;
        if (finished) {
            return;
        }
        cancelAutoCapture();

        Integer errorColor = captureTheme.getFrameErrorColor() != 0 ? captureTheme.getFrameErrorColor() : -1;
        if (!errorColor.equals(frameColor)) {
            int i3 = flowState + 109;
            flowCounter = i3 % 128;
            if (i3 % 2 == 0) {
                frameColor = errorColor;
                updateFrameView();
                statusTextView.setText(getString(R.string.status_error));
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                frameColor = errorColor;
                updateFrameView();
                statusTextView.setText(getString(R.string.status_error));
            }
        }
        if (captureButton != null && faceDetectionEnabled) {
            disableCaptureButton();
        }
    }

    /**
     * Acts only in auto-capture mode, and only when no countdown exists and no progress dialog is
     * held. The countdown lasts 3000 / 2 = 1500 ms. When it finishes, it clears its own state,
     * shows the flash and captures from capturedBitmap, which detectFaces kept refreshing while
     * autoCaptureScheduled was set.
     */
    private void scheduleAutoCapture() {
        int counter = flowCounter;
        int i = counter + 3;
        flowState = i % 128;
        int i1 = i % 2;
        if (autoCaptureEnabled) {
            counter += 53;
            flowState = counter % 128;
            int i2 = counter % 2;
            if (canScheduleAutoCapture()) {
                // Set before the timer starts so onFaceInBounds does not schedule again on the
                // next frame, and so detectFaces starts keeping capture bitmaps.
                autoCaptureScheduled = true;
                autoCaptureTimer = new CountDownTimer(3000 / 2, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // noop
                    }

                    @Override
                    public void onFinish() {
                        cancelAutoCapture();
                        showFlash();
                        processCapture();
                    }
                }.start();
                int i4 = flowCounter + 77;
                flowState = i4 % 128;
                int i5 = i4 % 2;
            }
        }
        int i3 = flowCounter + 39;
        flowState = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * True only when no countdown timer exists and no progress dialog is held.
     */
    private boolean canScheduleAutoCapture() {
        if (autoCaptureTimer == null) {
            int i1 = flowState + 117;
            flowCounter = i1 % 128;
            if (i1 % 2 == 0) {
                ProgressDialog dialog = this.progressDialog;
                try {
                    int i3 = 22 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (dialog == null) {
                    return true;
                }
            } else if (progressDialog == null) {
                return true;
            }
        }
        int i1 = flowCounter + 105;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        return false;
    }

    /**
     * Always clears the scheduled flag, even when there is no timer, and clears the reference so
     * canScheduleAutoCapture allows a new countdown.
     */
    private void cancelAutoCapture() {
        autoCaptureScheduled = false;
        CountDownTimer timer = this.autoCaptureTimer;
        if (timer != null) {
            int i = flowState + 29;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                timer.cancel();
                autoCaptureTimer = null;
                try {
                    int i1 = 84 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                timer.cancel();
                autoCaptureTimer = null;
            }
            int i1 = flowCounter + 5;
            flowState = i1 % 128;
            int i2 = i1 % 2;
        }
    }

    /**
     * Stops all three timers; each cancel does nothing when its timer is already null.
     */
    private void cancelTimers() {
        int i = flowState + 45;
        flowCounter = i % 128;
        cancelAutoCapture();
        cancelSessionTimer();
        cancelFaceInferenceTimer();
        if (i % 2 == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i1 = flowCounter + 101;
        flowState = i1 % 128;
        if (i1 % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Turns the latest converted bitmap into the Base64 result and shows it as a still. Without
     * detection, the result goes straight to finishCapture; with detection, it waits in
     * pendingCapture for detectFaces to confirm the face is in bounds. Setting captured keeps
     * onFaceInBounds from changing the screen in the meantime.
     */
    private void processCapture() {
        int i = flowState + 45;
        flowCounter = i % 128;
        int i1 = i % 2;
        // resultBitmap is taken from capturedBitmap in the same step, so the still and the Base64
        // come from the same frame.
        base64Selfie = ImageConverter.toBase64(resultBitmap = capturedBitmap, false);
        captured = true;
        showCapturedImage();
        if (!faceDetectionEnabled) {
            finishCapture();
        } else {
            pendingCapture = true;
            int i2 = flowCounter + 19;
            flowState = i2 % 128;
            int i3 = i2 % 2;
        }
    }

    /**
     * Converts the result into a preview bitmap and shows it over the live preview.
     */
    private void showCapturedImage() {
        int i = flowState + 111;
        flowCounter = i % 128;
        int i1 = i % 2;
        Bitmap previewBitmap = ImageConverter.toPreviewBitmap(resultBitmap, false, false);
        previewImage.setImageBitmap(previewBitmap);
        previewImage.setVisibility(View.VISIBLE);
        int i2 = flowCounter + 119;
        flowState = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Hides the still again when detectFaces drops a pending capture.
     */
    private void hideCapturedImage() {
        int i = flowCounter + 87;
        flowState = i % 128;
        int i1 = i % 2;
        previewImage.setVisibility(View.INVISIBLE);
        int i2 = flowCounter + 49;
        flowState = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Stamps resultTime, stops the timers and sets finished before delivering, so later frames and
     * bounds events are ignored. If any of these steps or the delivery throws, the listener gets
     * CAPTURE_FAILED instead of a result.
     */
    private void finishCapture() {
        int i = flowState + 65;
        flowCounter = i % 128;
        try {
            if (i % 2 == 0) {
                resultTime = System.currentTimeMillis();
                cancelTimers();
                finished = true;
            } else {
                resultTime = System.currentTimeMillis();
                cancelTimers();
                finished = true;
            }
            deliverResult(base64Selfie);
        } catch (Exception e) {
            e.getMessage();
            cameraListener.onError(new ErrorBio(CaptureError.CAPTURE_FAILED.getCode(),
                    CaptureError.CAPTURE_FAILED.getDescription()));
        }
        int i1 = flowCounter + 117;
        flowState = i1 % 128;
        int i2 = i1 % 2;
    }

    /**
     * Closes the screen, then records the metrics and notifies the listener. The intervals are
     * validation = resultTime - firstFrameTime, first frame = firstFrameTime - startTime, and
     * alignment = faceAlignedTime - firstFrameTime. For example, start 1000, first frame 1400,
     * aligned 2100 and result 4000 give 2600, 400 and 700 ms. If no face was ever in bounds,
     * faceAlignedTime is still 0, so the alignment interval equals -firstFrameTime.
     */
    private void deliverResult(String selfieStr) {
        dismissProgressDialog();
        finish();
        long timeToValidationResult = resultTime - firstFrameTime;
        long timeToFirstFrame = firstFrameTime - startTime;
        long timeToFaceAligned = faceAlignedTime - firstFrameTime;
        SelfieMetrics.setFaceBehavior(new FaceBehavior(Integer.valueOf(blinkCount), pitchValues,
                rollValues, yawValues));
        SelfieMetrics.setCaptureTimes(timeToValidationResult, timeToFirstFrame, timeToFaceAligned);
        cameraListener.onSuccess(new ResultCamera(selfieStr));
        int i = flowCounter + 9;
        flowState = i % 128;
        if (i % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Dismisses and clears the dialog only when it is showing; a dialog that is held but hidden is
     * left as it is.
     */
    private void dismissProgressDialog() {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null) {
            int i = flowState + 91;
            flowCounter = i % 128;
            if (i % 2 != 0) {
                if (dialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else {
                boolean showing = dialog.isShowing();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
                if (showing) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
        int i3 = flowState + 39;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns the theme's success color when one is set, otherwise the green mask-border color
     * resource.
     */
    private Integer getSuccessFrameColor() {
        int i = flowState + 29;
        flowCounter = i % 128;
        int i1 = i % 2;
        if (i1 == 0) {
            int themeSuccessColor = captureTheme.getFrameSuccessColor();
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (themeSuccessColor != 0) {
                return captureTheme.getFrameSuccessColor();
            }
        } else if (captureTheme.getFrameSuccessColor() != 0) {
            return captureTheme.getFrameSuccessColor();
        }
        Integer color = ResourcesCompat.getColor(getResources(), R.color.colorGreenMaskBorder, null);
        int i3 = flowState + 45;
        flowCounter = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                int i4 = 90 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return color;
    }

    /**
     * Pushes the mask, its type and frameColor to the frame view and asks it to redraw; callers
     * change frameColor first.
     */
    private void updateFrameView() {
        int i = flowCounter + 21;
        flowState = i % 128;
        int i1 = i % 2;
        frameView.setBioMaskView(bioMaskView);
        frameView.setMaskType(maskType);
        frameView.strokeColor = frameColor;
        frameView.invalidate();
        int i2 = flowCounter + 27;
        flowState = i2 % 128;
        int i3 = i2 % 2;
    }

    // Decodes an obfuscated string constant; the result is written to out[0].
    private static void decodeString(int[] codes, String byteText, String charText, int offset, Object[] out) {
        // Maps each input element through a table and a key. The table is first passed element by
        // element through a method loaded by reflection and cached in ReflectionCache, and the key
        // goes through another such method. Input is read from its last element to its first, so
        // output position 0 comes from the last input element. For bytes, the offset is added
        // before the table lookup; for chars and codes it is subtracted. The transformed key is
        // then subtracted from each looked-up value.
        try {
            Object bytesSource = byteText;
            Object charsSource;
            if (charText != null) {
                int i1 = decodeCounter + 57;
                decodeState = i1 % 128;
                if (i1 % 2 == 0) {
                    charsSource = charText.toCharArray();
                } else {
                    charsSource = charText.toCharArray();
                    try {
                        ((Object) null).hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            } else {
                charsSource = charText;
            }
            char[] chars = (char[]) charsSource;
            // Bytes come from byteText when one is given; otherwise they stay null.
            byte[] bytes = (byte[]) (byteText != null ? byteText.getBytes("") : bytesSource);
            DecodeCursor cursor = new DecodeCursor();
            char[] table = decodeTable;
            if (table != null) {
                int i1 = decodeState + 35;
                decodeCounter = i1 % 128;
                int i2 = i1 % 2;
                int length = table.length;
                char[] mapped = new char[length];
                for (int i3 = 0; i3 < length; i3++) {
                    char c = table[i3];
                    char charValue;
                    try {
                        Object[] args = {(int) c};
                        Object method = ReflectionCache.methodCache.get(-343314922);
                        if (method == null) {
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            method = ((Class) ReflectionCache.loadClass((elapsedRealtimeNanos
                                    < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 264,
                                    105 - (android.os.Process.myTid() >> 22), (char) KeyEvent.getDeadChar(0, 0)))
                                    .getMethod("", int.class);
                            ReflectionCache.methodCache.put(-343314922, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps failures in another exception, so the cause is rethrown
                        // when there is one, letting callers see the original exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[i3] = charValue;
                }
                table = mapped;
            }
            int key = decodeKey;
            int keyValue;
            try {
                Object[] args = {key};
                Object method = ReflectionCache.methodCache.get(1388305016);
                if (method == null) {
                    int i2 = Gravity.getAbsoluteGravity(0, 0) + 102;
                    int i3 = (android.os.Process.myTid() >> 22) + 91;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    method = ((Class) ReflectionCache.loadClass(i2, i3,
                            (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1)))
                            .getMethod("", int.class);
                    ReflectionCache.methodCache.put(1388305016, method);
                }
                keyValue = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The byte path is checked first and returns when it completes, so the later paths run
            // only when its flag is off.
            if (decodeFromBytes) {
                int i2 = decodeCounter + 51;
                decodeState = i2 % 128;
                int i3 = i2 % 2;
                cursor.length = bytes.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (true) {
                    if (cursor.index >= cursor.length) {
                        out[0] = new String(result);
                        return;
                    }
                    int i4 = decodeState + 15;
                    decodeCounter = i4 % 128;
                    int i5 = i4 % 2;
                    result[cursor.index] = (char) (table[bytes[cursor.length - 1
                            - cursor.index] + offset] - keyValue);
                    try {
                        Object[] args = new Object[2];
                        // The index is not incremented in this loop; it ends only when the invoked
                        // method, which gets the cursor as both arguments, moves cursor.index to
                        // the length.
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methodCache.get(299869582);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(264
                                    - TextUtils.indexOf("", '0', 0, 0), KeyEvent.keyCodeFromString("") + 105,
                                    (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(299869582, method);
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
            }
            // The char path works like the byte path but subtracts the offset, and it also relies
            // on the invoked method to move the cursor.
            if (decodeFromChars) {
                cursor.length = chars.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    int i2 = decodeCounter + 105;
                    decodeState = i2 % 128;
                    int i3 = i2 % 2;
                    result[cursor.index] = (char) (table[chars[cursor.length - 1
                            - cursor.index] - offset] - keyValue);
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = ReflectionCache.methodCache.get(299869582);
                        if (method == null) {
                            int i4 = -16776951 - Color.rgb(0, 0, 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            method = ((Class) ReflectionCache.loadClass(i4,
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 104,
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                                    .getMethod("", Object.class, Object.class);
                            ReflectionCache.methodCache.put(299869582, method);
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
                out[0] = new String(result);
                return;
            }
            // Fallback path over an int array: the same reversed mapping with the offset
            // subtracted, moving the index directly.
            cursor.length = codes.length;
            char[] result = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                result[cursor.index] = (char) (table[codes[cursor.length - 1
                        - cursor.index] - offset] - keyValue);
                cursor.index++;
            }
            out[0] = new String(result);
        } catch (Throwable t) {
            // Any throwable, checked or not, leaves through sneakyThrow unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Fills the shared table, key and path flags that decodeString reads; the static initializer
     * calls it before any key is decoded.
     */
    static void initDecodeTable() {
        decodeTable = new char[]{};
        decodeKey = 1253909276;
        decodeFromBytes = true;
        decodeFromChars = true;
    }

    /**
     * Throws any Throwable without declaring it. The unchecked cast to T compiles to a plain
     * throw, and the RuntimeException return type lets callers write throw sneakyThrow(t) so the
     * compiler sees the method end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
