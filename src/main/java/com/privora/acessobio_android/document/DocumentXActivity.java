/*
 * Runs a full-screen CameraX document capture. onCreate reads the launch extras (document type,
 * theme colors, timeout and a text value), starts the camera, styles the overlay and starts a
 * countdown. Tapping the capture button writes captureRequested; when it is true, the next frame
 * given to setAnalizy is converted to a Base64 bitmap and reported as a ResultCamera through the
 * static CameraBioManager, and the activity finishes. The same manager is told when the countdown
 * expires (onCaptureTimeout) or the user presses back (onUserClosed), and each of these three
 * exits cancels the countdown. The Bundle keys and one error message are produced at runtime by
 * decodeString.
 */
package com.privora.acessobio_android.document;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.Image;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.privora.acessobio_android.R;
import com.privora.acessobio_android.activities.CameraXBaseActivity;
import com.privora.acessobio_android.onboarding.types.DocumentType;

import io.unico.sdk.capture.CameraBioManager;
import io.unico.sdk.capture.CaptureError;
import io.unico.sdk.capture.CaptureException;
import io.unico.sdk.capture.DecodeState;
import io.unico.sdk.capture.DocumentFrameBinder;
import io.unico.sdk.capture.ImageConverter;
import io.unico.sdk.capture.ReflectionCache;
import io.unico.sdk.capture.ResultCamera;
import io.unico.sdk.capture.ThemeColors;
import io.unico.sdk.capture.CaptureThemeParser;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;

/**
 * Relies on CameraXBaseActivity for previewView, cameraProviderFuture, bindCamera and the static
 * cameraBioManager; this class only fills them in and reacts to analyzed frames through
 * setAnalizy.
 */
public class DocumentXActivity extends CameraXBaseActivity {
    /**
     * Clickable container whose listener, installed by setupCaptureButton, writes
     * captureRequested.
     */
    private RelativeLayout takePictureButton;
    /**
     * Status text shown over the preview; filled by DocumentFrameBinder.setCentralizeText and
     * recolored by applyColors.
     */
    private TextView statusText;
    /**
     * Non-null only while the timeout is running; cancelCountdown cancels it and sets it back to
     * null, so a second cancel does nothing.
     */
    private CountDownTimer countDownTimer;
    /**
     * Latest frame stored by setAnalizy and read by captureImage during the same call; it is
     * closed once setAnalizy returns, so it must not be read later.
     */
    private ImageProxy imageProxy;
    /**
     * Written on the UI thread by the click listener and cleared in setAnalizy before a capture,
     * so one request yields at most one capture attempt.
     */
    private boolean captureRequested;
    /**
     * Timeout in seconds, read once in onCreate; 40 when the extra is absent.
     */
    private double timeoutSeconds;
    /**
     * Frame overlay image; its drawable is set by DocumentFrameBinder.setFrameImage and may be
     * replaced by a tinted copy in applyMaskColor.
     */
    private ImageView maskView;
    /**
     * Starts with default colors and is replaced in onCreate before applyStyle reads it; a color
     * of 0 means "not set" in every apply method.
     */
    private ThemeColors styleConfig = new ThemeColors();

    /**
     * Makes configurePreviewSize run its body at most once per activity instance.
     */
    private boolean previewSizeSet = false;

    // Counters driving the opaque branch predicates.
    private static int branchIndex;
    private static int branchCounter = 1;
    private static int decodeCounter;
    private static int decodeBranch = 1;
    private static boolean opaqueFlag;

    // Keys used by decodeString.
    private static char decodeKeyChar = '\u3f16';
    private static int decodeKeyInt = 406142742;
    private static long decodeKeyLong = -8627690725778841430L;

    /**
     * Static entry point that lets the anonymous CountDownTimer in startCountdown cancel this
     * activity's timer.
     */
    static void cancelCountdownStatic(DocumentXActivity activity) {
        int i = branchIndex + 13;
        branchCounter = i % 128;
        int i2 = i % 2;
        activity.cancelCountdown();
        int i3 = branchIndex + 109;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Returns the manager shared through CameraXBaseActivity; used by the timer's onFinish.
     */
    static CameraBioManager currentCameraBioManager() {
        int i = branchCounter + 35;
        branchIndex = i % 128;
        int i2 = i % 2;
        CameraBioManager manager = DocumentXActivity.cameraBioManager;
        int i3 = branchCounter + 15;
        branchIndex = i3 % 128;
        int i4 = i3 % 2;
        return manager;
    }

    /**
     * The order of the steps matters: extras and styleConfig must be read before applyStyle,
     * bindViews must run before setupCaptureButton and applyStyle because both use the views it
     * finds, and timeoutSeconds must be set before startCountdown uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_x);
        Bundle extras = getExtrasOrThrow();
        // Throws CaptureException for an id outside the accepted DocumentType values, which stops
        // onCreate before the camera starts.
        int docType = resolveDocumentType(extras);
        styleConfig = CaptureThemeParser.fromExtras(extras);
        // The returned Double is unboxed into timeoutSeconds.
        timeoutSeconds = readDouble(extras);

        initCamera();
        bindViews();
        setupCaptureButton();
        // setFrameImage returns the drawable resource id it applied to maskView; applyStyle passes
        // it to applyMaskColor so the same image can be tinted.
        applyStyle(DocumentFrameBinder.setFrameImage(maskView, docType));
        DocumentFrameBinder.setCentralizeText(statusText, docType, readString(extras));

        // Started last, so the timeout counts from the moment the screen is fully set up.
        startCountdown();

        int i = branchCounter + 51;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            try {
                int i2 = 36 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Throws CaptureException instead of returning null, so the callers can use the Bundle
     * directly.
     */
    private Bundle getExtrasOrThrow() {
        int i = branchIndex + 9;
        branchCounter = i % 128;
        int i2 = i % 2;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int i3 = branchCounter + 67;
            branchIndex = i3 % 128;
            int i4 = i3 % 2;
            return extras;
        }
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] message = new Object[1];
        decodeString(1 - (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1)), "", "", "",
                (char) Color.argb(0, 0, 0, 0), message);
        // The exception message is produced by decodeString into message[0], the same
        // out-parameter pattern used for every decoded string in this class.
        throw new CaptureException(((String) message[0]).intern());
    }

    /**
     * Returns the String stored under a decoded key, or null when the key is missing, as
     * Bundle.getString does.
     */
    private static String readString(Bundle bundle) {
        int i = branchCounter + 25;
        branchIndex = i % 128;
        int i2 = i % 2;
        Object[] key = new Object[1];
        decodeString(-1023533320 - View.resolveSizeAndState(0, 0, 0), "", "", "",
                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), key);
        String intern = ((String) key[0]).intern();
        // The result goes to DocumentFrameBinder.setCentralizeText together with the document
        // type.
        String string = bundle.getString(intern);
        int i3 = branchCounter + 29;
        branchIndex = i3 % 128;
        int i4 = i3 % 2;
        return string;
    }

    /**
     * Applies the theme in three passes: mask image tint, bottom and button colors, then guide
     * line colors.
     */
    private void applyStyle(int i) {
        int i2 = branchIndex + 79;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            applyMaskColor(i);
            applyColors();
            applyLineColors();
            try {
                int i3 = 34 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            applyMaskColor(i);
            applyColors();
            applyLineColors();
        }
        int i4 = branchCounter + 19;
        branchIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Reads the document type id and accepts only the ids of CNH, CNH_FRENTE, CNH_VERSO,
     * RG_FRENTE, RG_VERSO, CPF and NONE; any other value ends in CaptureException with the
     * INVALID_DOCUMENT_TYPE description.
     */
    private static int resolveDocumentType(Bundle bundle) {
        int i = branchIndex + 35;
        branchCounter = i % 128;
        int i2 = i % 2;
        int keySeed = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 705732880;
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] key = new Object[1];
        decodeString(keySeed, "", "", "",
                (char) ((maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 7253), key);
        String intern = ((String) key[0]).intern();
        boolean z = true;
        // Bundle.getInt yields 0 when the key is missing, so a missing extra is accepted only if
        // one of the listed ids equals 0.
        int i3 = bundle.getInt(intern);
        if (i3 == DocumentType.CNH.getId()) {
            return i3;
        }
        int i4 = branchIndex + 27;
        branchCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int frontId = DocumentType.CNH_FRENTE.getId();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
            if (i3 == frontId) {
                return i3;
            }
        } else if (i3 == DocumentType.CNH_FRENTE.getId()) {
            return i3;
        }
        // z stays true for CNH_VERSO or RG_FRENTE, and the id is then returned unchanged.
        if (i3 != DocumentType.CNH_VERSO.getId() && i3 != DocumentType.RG_FRENTE.getId()) {
            z = false;
        }
        if (z) {
            return i3;
        }
        int i5 = branchCounter + 107;
        branchIndex = i5 % 128;
        if (i5 % 2 != 0) {
            int versoId = DocumentType.RG_VERSO.getId();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th2) {
                throw th2;
            }
            if (i3 == versoId) {
                return i3;
            }
        } else if (i3 == DocumentType.RG_VERSO.getId()) {
            return i3;
        }
        int i6 = branchIndex + 9;
        branchCounter = i6 % 128;
        int i7 = i6 % 2;
        if (i3 != DocumentType.CPF.getId()) {
            int i8 = branchCounter + 91;
            branchIndex = i8 % 128;
            if (i8 % 2 != 0) {
                int noneId = DocumentType.NONE.getId();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable th3) {
                    throw th3;
                }
                if (i3 == noneId) {
                    return i3;
                }
            } else if (i3 == DocumentType.NONE.getId()) {
                return i3;
            }
            // Reached only after every accepted id has been compared and none matched.
            throw new CaptureException(CaptureError.INVALID_DOCUMENT_TYPE.getDescription());
        }
        return i3;
    }

    /**
     * Starts the camera asynchronously: the provider future completes later, and the listener
     * binds the camera on the main thread.
     */
    private void initCamera() {
        boolean z;
        int i = branchCounter + 7;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            configurePreviewSize(720.0f, 1280.0f);
            previewView = (PreviewView) findViewById(R.id.previewView);
            // ProcessCameraProvider.getInstance returns a future; the provider is only usable once
            // it completes, hence the listener below.
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            // Runs on the main executor, because CameraX binding must happen on the main thread.
            cameraProviderFuture.addListener(() -> {
                int i6 = branchCounter + 17;
                branchIndex = i6 % 128;
                int i7 = i6 % 2;
                try {
                    // The future has already completed when the listener runs, so get() returns
                    // without blocking; the false argument is passed on to the base class.
                    bindCamera(cameraProviderFuture.get(), false);
                } catch (ExecutionException | InterruptedException e) {
                    // On failure the stack trace is printed and the camera stays unbound; no
                    // manager callback is made, so only the countdown can end the screen.
                    e.printStackTrace();
                    return;
                }
                int i8 = branchIndex + 95;
                branchCounter = i8 % 128;
                int i9 = i8 % 2;
            }, ContextCompat.getMainExecutor(this));
        } else {
            configurePreviewSize(720.0f, 1280.0f);
            previewView = (PreviewView) findViewById(R.id.previewView);
            cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            cameraProviderFuture.addListener(() -> {
                int i6 = branchCounter + 17;
                branchIndex = i6 % 128;
                int i7 = i6 % 2;
                try {
                    bindCamera(cameraProviderFuture.get(), false);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                int i8 = branchIndex + 95;
                branchCounter = i8 % 128;
                int i9 = i8 % 2;
            }, ContextCompat.getMainExecutor(this));
            try {
                ((Object) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = branchCounter + 43;
        branchIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Must run before any code that touches statusText, maskView or takePictureButton, or those
     * calls throw NullPointerException.
     */
    private void bindViews() {
        int i = branchCounter + 45;
        branchIndex = i % 128;
        int i2 = i % 2;
        statusText = (TextView) findViewById(R.id.tv_status_document);
        maskView = (ImageView) findViewById(R.id.iv_mask);
        takePictureButton = (RelativeLayout) findViewById(R.id.take_picture_document);
        int i3 = branchCounter + 85;
        branchIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Installs the click listener; the listener does no capture itself but leaves a request for
     * the analyzer thread, which owns the current frame.
     */
    private void setupCaptureButton() {
        boolean z;
        int i = branchCounter + 111;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            // The value written depends on the shared counter, and setAnalizy acts on the flag
            // only when it is true.
            takePictureButton.setOnClickListener(view -> {
                int i1 = branchIndex + 89;
                branchCounter = i1 % 128;
                this.captureRequested = i1 % 2 != 0;
            });
            return;
        }
        takePictureButton.setOnClickListener(view -> {
            int i1 = branchIndex + 89;
            branchCounter = i1 % 128;
            this.captureRequested = i1 % 2 != 0;
        });
        try {
            ((Object) null).hashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Converts the stored frame and reports it; runs inside setAnalizy before the frame is closed.
     */
    private void captureImage() {
        int i = branchCounter + 111;
        branchIndex = i % 128;
        int i2 = i % 2;
        Image image = this.imageProxy.getImage();
        // When the frame carries no Image, nothing is reported and the request is already cleared,
        // so the user must tap again.
        if (image != null) {
            // The Image becomes a Bitmap through ImageConverter and is then Base64-encoded; both
            // false flags are passed on to the converter unchanged.
            String encodedImage = ImageConverter.toBase64(ImageConverter.toBitmap(image, false, this), false);
            // finish() is called before the manager is notified, so the screen closes even if the
            // callback throws.
            finish();
            cameraBioManager.onCaptureSuccess(new ResultCamera(encodedImage));
            // Cancelled after success so the timer cannot later report onCaptureTimeout for the
            // same session.
            cancelCountdown();
            int i3 = branchCounter + 51;
            branchIndex = i3 % 128;
            int i4 = i3 % 2;
        }
    }

    /**
     * Its body runs once per instance: previewSizeSet is set at its end, so later calls return at
     * once.
     */
    private void configurePreviewSize(float width, float height) {
        boolean z;
        int i = branchCounter;
        int i2 = i + 109;
        branchIndex = i2 % 128;
        int i3 = i2 % 2;
        if (!this.previewSizeSet) {
            int i4 = i + 99;
            branchIndex = i4 % 128;
            if (i4 % 2 != 0) {
                try {
                    int i7 = 54 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (width < height) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = width < height;
            }
            if (z) {
                int i5 = i + 47;
                branchIndex = i5 % 128;
                int i6 = i5 % 2;
            }
            if (opaqueFlag) {
                TextUtils.getTrimmedLength("");
                View.MeasureSpec.makeMeasureSpec(0, 0);
                ImageFormat.getBitsPerPixel(0);
                ViewConfiguration.getScrollBarFadeDuration();
            }
            // Set last, so the body runs in full the first time this method is called.
            this.previewSizeSet = true;
        }
    }

    /**
     * Called by the base class for each analyzed frame; capture happens here, on the frame the
     * request finds, not when the button is tapped.
     */
    @Override
    public void setAnalizy(ImageProxy imageProxy2) {
        int i = branchIndex + 19;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            // The frame is stored first because captureImage reads it from the field rather than
            // from a parameter.
            this.imageProxy = imageProxy2;
            boolean requested = this.captureRequested;
            try {
                int i4 = 58 / 0;
            } catch (Throwable th) {
                throw th;
            }
            if (requested) {
                this.captureRequested = false;
                captureImage();
            }
        } else {
            this.imageProxy = imageProxy2;
            if (this.captureRequested) {
                // The flag is cleared before captureImage, so a slow conversion cannot trigger a
                // second capture from the same tap.
                this.captureRequested = false;
                captureImage();
            }
        }
        // Every frame is closed, captured or not; CameraX delivers no further frames to the
        // analyzer until the current ImageProxy is closed.
        imageProxy2.close();
        int i2 = branchCounter + 59;
        branchIndex = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Replaces the overlay image with a copy tinted in the theme mask color; i is the resource id
     * returned by setFrameImage.
     */
    private void applyMaskColor(int i) {
        int i2 = branchIndex + 53;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            styleConfig.getMaskColor();
            try {
                ((Object) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        } else if (styleConfig.getMaskColor() != 0 && i != 0) {
            // Both must be non-zero: a mask color of 0 means not set, and a resource id of 0 means
            // no frame image was chosen.
            maskView.setImageDrawable(createTintedDrawable(i, styleConfig.getMaskColor()));
        }
        int i3 = branchCounter + 15;
        branchIndex = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    /**
     * Applies each of four theme colors independently; each is skipped when its value is 0, so
     * fully transparent black (0x00000000) can never be chosen as a color.
     */
    private void applyColors() {
        boolean z;
        if (styleConfig.getBottomBackgroundColor() != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // Colors the bottom panel behind the capture button.
            findViewById(R.id.background_bottom).setBackgroundColor(styleConfig.getBottomBackgroundColor());
        }
        if (styleConfig.getTextColor() != 0) {
            statusText.setTextColor(styleConfig.getTextColor());
        }
        if (styleConfig.getButtonBackgroundColor() != 0) {
            RelativeLayout container = (RelativeLayout) findViewById(R.id.capture_button_secondary_container);
            int buttonColor = styleConfig.getButtonBackgroundColor();
            // The drawable is wrapped before tinting so DrawableCompat can apply the tint on every
            // API level; the button background becomes the circle_white shape in the theme color.
            Drawable background = DrawableCompat.wrap(AppCompatResources.getDrawable(this, R.drawable.circle_white));
            DrawableCompat.setTint(background, buttonColor);
            container.setBackground(background);
            int i = branchIndex + 63;
            branchCounter = i % 128;
            int i2 = i % 2;
        }
        // Tints the stillshot icon inside the capture button with the theme icon color.
        if (styleConfig.getButtonIconColor() != 0) {
            int i3 = branchIndex + 77;
            branchCounter = i3 % 128;
            int i4 = i3 % 2;
            ImageView icon = (ImageView) findViewById(R.id.capture_button_secondary_icon);
            int iconColor = styleConfig.getButtonIconColor();
            Drawable iconDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(this,
                    R.drawable.cam_action_stillshot));
            DrawableCompat.setTint(iconDrawable, iconColor);
            icon.setImageDrawable(iconDrawable);
            int i5 = branchIndex + 43;
            branchCounter = i5 % 128;
            int i6 = i5 % 2;
        }
    }

    /**
     * Colors the four guide lines around the document frame with the mask color at half opacity,
     * and leaves them unchanged when the mask color is 0.
     */
    private void applyLineColors() {
        int i = branchIndex + 69;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            styleConfig.getMaskColor();
            try {
                int i2 = 43 / 0;
            } catch (Throwable th) {
                throw th;
            }
        } else if (styleConfig.getMaskColor() == 0) {
            int i4 = branchIndex + 109;
            branchCounter = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        // For example, a mask color of 0xFFFF0000 is drawn as red with alpha 128.
        int color = styleConfig.getMaskColor();
        View lineRight = findViewById(R.id.lineRight);
        lineRight.setBackgroundColor(color);
        // setBackgroundColor installs a ColorDrawable whose own alpha is then overwritten to 128
        // of 255, about 50%, whatever alpha the theme color had.
        lineRight.getBackground().setAlpha(128);
        View lineLeft = findViewById(R.id.lineLeft);
        lineLeft.setBackgroundColor(color);
        lineLeft.getBackground().setAlpha(128);
        View lineTop = findViewById(R.id.lineTop);
        lineTop.setBackgroundColor(color);
        lineTop.getBackground().setAlpha(128);
        View lineBottom = findViewById(R.id.lineBottom);
        lineBottom.setBackgroundColor(color);
        lineBottom.getBackground().setAlpha(128);
        int i6 = branchIndex + 109;
        branchCounter = i6 % 128;
        int i7 = i6 % 2;
    }

    /**
     * Loads drawable resource i and returns a wrapped copy tinted with color i2.
     */
    private Drawable createTintedDrawable(int i, int i2) {
        int i3 = branchIndex + 117;
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        // The wrapper from DrawableCompat.wrap is what receives the tint, which is why the wrapper
        // and not the loaded drawable is returned.
        Drawable wrap = DrawableCompat.wrap(AppCompatResources.getDrawable(this, i));
        DrawableCompat.setTint(wrap, i2);
        int i5 = branchCounter + 59;
        branchIndex = i5 % 128;
        int i6 = i5 % 2;
        return wrap;
    }

    /**
     * Returns the timeout in seconds: 40.0 when no value is stored under the first decoded key,
     * otherwise the double stored under a second decoded key.
     */
    private static Double readDouble(Bundle bundle) {
        int keySeed = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1558753370;
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] key = new Object[1];
        decodeString(keySeed, "", "", "",
                (char) ((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) - 1), key);
        String intern = ((String) key[0]).intern();
        // Presence is tested with getSerializable because getDouble cannot tell a missing key from
        // a stored 0.0.
        if (!(bundle.getSerializable(intern) != null)) {
            return Double.valueOf(40.0d);
        }
        int i = branchCounter + 5;
        branchIndex = i % 128;
        int i2 = i % 2;
        Object[] key2 = new Object[1];
        decodeString(1558753370 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), "", "", "",
                (char) TextUtils.getOffsetAfter("", 0), key2);
        // Bundle.getDouble yields 0.0 when this key is missing or holds another type;
        // startCountdown then builds a 0 ms timer, which finishes right away and reports a
        // timeout.
        Double valueOf = Double.valueOf(bundle.getDouble(((String) key2[0]).intern()));
        int i3 = branchIndex + 21;
        branchCounter = i3 % 128;
        if (i3 % 2 == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        return valueOf;
    }

    /**
     * Sets the static manager shared by every instance; it must be set before the activity starts,
     * since capture, timeout and back handling call it without a null check.
     */
    public static void setCameraBioManager(CameraBioManager manager) {
        int i = branchCounter + 3;
        branchIndex = i % 128;
        if (i % 2 != 0) {
            CameraXBaseActivity.cameraBioManager = manager;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            CameraXBaseActivity.cameraBioManager = manager;
        }
    }

    /**
     * Converts the timeout to milliseconds and starts the timer that ends the session when it runs
     * out.
     */
    private void startCountdown() {
        // The cast truncates toward zero: 40.0 s gives 40000 ms and 1.5 s gives 1500 ms.
        long j = (long) (this.timeoutSeconds * 1000.0d);
        // Ticks every 1000 ms, but onTick does nothing; only onFinish acts.
        this.countDownTimer = new CountDownTimer(j, 1000L) {
            @Override
            public void onFinish() {
                // The timer is cancelled and its field cleared first, so no later cancel refers to
                // a finished timer.
                DocumentXActivity.cancelCountdownStatic(DocumentXActivity.this);
                // Reported through the static accessor because this code runs inside the anonymous
                // timer class.
                DocumentXActivity.currentCameraBioManager().onCaptureTimeout();
                DocumentXActivity.this.finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        this.countDownTimer.start();
        int i = branchCounter + 69;
        branchIndex = i % 128;
        int i2 = i % 2;
    }

    /**
     * Safe to call more than once: after the first call the field is null and the cancel is
     * skipped.
     */
    private void cancelCountdown() {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            int i = branchCounter + 63;
            branchIndex = i % 128;
            int i2 = i % 2;
            timer.cancel();
            this.countDownTimer = null;
        }
        int i3 = branchCounter + 77;
        branchIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Replaces the default back behavior; super.onBackPressed is not called, and the screen closes
     * through finish().
     */
    @Override
    public void onBackPressed() {
        int i = branchIndex + 17;
        branchCounter = i % 128;
        if (i % 2 == 0) {
            // The countdown is cancelled before the manager is notified, so a pending
            // onCaptureTimeout cannot follow onUserClosed.
            cancelCountdown();
            cameraBioManager.onUserClosed();
            finish();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            cancelCountdown();
            cameraBioManager.onUserClosed();
            finish();
        }
    }

    // Decodes an obfuscated string and stores the result in out[0].
    private static void decodeString(int tableOffset, String data, String state, String table, char stateMask,
            Object[] out) {
        // Builds the output one char per position of data: state and table are copied, the mask is
        // XORed into the first state char and tableOffset is added to the third table char, then
        // each step updates those copies before producing an output char.
        try {
            Object tableObject = table != null ? table.toCharArray() : table;
            char[] tableChars = (char[]) tableObject;
            Object stateObject;
            if (state != null) {
                stateObject = state.toCharArray();
                int i1 = decodeBranch + 1;
                decodeCounter = i1 % 128;
                int i2 = i1 % 2;
            } else {
                stateObject = state;
            }
            char[] stateChars = (char[]) stateObject;
            Object dataObject;
            if (data != null) {
                int i1 = decodeCounter + 15;
                decodeBranch = i1 % 128;
                if (i1 % 2 == 0) {
                    dataObject = data.toCharArray();
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    dataObject = data.toCharArray();
                }
            } else {
                dataObject = data;
            }
            char[] dataChars = (char[]) dataObject;
            // Holds the loop position (index) and the last char computed by the helpers
            // (currentChar); the reflected helpers read and update it.
            DecodeState decodeState = new DecodeState();
            int stateLength = stateChars.length;
            char[] stateCopy = new char[stateLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(stateChars, 0, stateCopy, 0, stateLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // These two seeds make the same data produce different output for different mask and
            // offset arguments.
            stateCopy[0] ^= stateMask;
            tableCopy[2] += (char) tableOffset;
            int dataLength = dataChars.length;
            char[] result = new char[dataLength];
            decodeState.index = 0;
            // Each step calls four reflected helpers: two return indexes into the table and state
            // copies, one updates decodeState, and one returns a char stored back into the table.
            while (decodeState.index < dataLength) {
                int i1 = decodeCounter + 5;
                decodeBranch = i1 % 128;
                int i2 = i1 % 2;
                int firstIndex;
                try {
                    Object[] args = {decodeState};
                    // Methods are cached in ReflectionCache.methods under a fixed integer key, so
                    // the class lookup and getMethod happen only on the first call for that key.
                    Object method = ReflectionCache.methods.get(-1305984478);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(265 - (ViewConfiguration.getTapTimeout() >> 16),
                                105 - Gravity.getAbsoluteGravity(0, 0), (char) TextUtils.indexOf("", "")))
                                .getMethod("", Object.class);
                        ReflectionCache.methods.put(-1305984478, method);
                    }
                    // Invoked as a static method (null receiver) with decodeState as its only
                    // argument, and the result is unboxed to an int index.
                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps the helper's own exception; its cause is rethrown so the
                    // caller sees that original exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int secondIndex;
                try {
                    Object[] args = {decodeState};
                    Object method = ReflectionCache.methods.get(1576130659);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getFadingEdgeLength() >> 16) + 551,
                                (ViewConfiguration.getTapTimeout() >> 16) + 61,
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16))).getMethod("", Object.class);
                        ReflectionCache.methods.put(1576130659, method);
                    }
                    secondIndex = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int stateValue = stateCopy[decodeState.index % 4] * 32718;
                char tableValue = tableCopy[firstIndex];
                try {
                    Object[] args = new Object[3];
                    args[2] = (int) tableValue;
                    args[1] = stateValue;
                    args[0] = decodeState;
                    Object method = ReflectionCache.methods.get(-1899882359);
                    if (method == null) {
                        int classSeed = 550 - TextUtils.lastIndexOf("", '0');
                        int nameSeed = 61 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        method = ((Class) ReflectionCache.loadClass(classSeed, nameSeed,
                                (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)))
                                .getMethod("", Object.class, int.class, int.class);
                        ReflectionCache.methods.put(-1899882359, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int mixedState = stateCopy[secondIndex] * 32718;
                char mixedTable = tableCopy[firstIndex];
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) mixedTable;
                    args[0] = mixedState;
                    Object method = ReflectionCache.methods.get(1120755568);
                    if (method == null) {
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        method = ((Class) ReflectionCache.loadClass((currentThreadTimeMillis
                                < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 101,
                                (ViewConfiguration.getTouchSlop() >> 8) + 91,
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                                .getMethod("", int.class, int.class);
                        ReflectionCache.methods.put(1120755568, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The char from the fourth helper replaces a table entry and currentChar replaces
                // the matching state entry, so each output char depends on every step before it.
                tableCopy[secondIndex] = charValue;
                stateCopy[secondIndex] = decodeState.currentChar;
                int position = decodeState.index;
                char dataChar = dataChars[decodeState.index];
                // The output char is the XOR of the updated state char, the input char and the
                // three decodeKey fields, each XORed with the same 64-bit constant and cut down to
                // a char.
                long mixed = stateCopy[secondIndex] ^ dataChar ^ (decodeKeyLong ^ 0x5ee9c43218353f16L);
                result[position] = (char) (int) ((int) (decodeKeyInt ^ 0x5ee9c43218353f16L) ^ mixed
                        ^ (char) (int) (decodeKeyChar ^ 0x5ee9c43218353f16L));
                decodeState.index++;
            }
            // The result is passed back through out[0] because the method returns void.
            out[0] = new String(result);
        } catch (Throwable undeclared) {
            // Any Throwable, checked ones included, leaves through sneakyThrow without being
            // wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass through
        // undeclared; the method never returns normally, and the caller's throw only satisfies the
        // compiler.
        throw (T) thrown;
    }
}
