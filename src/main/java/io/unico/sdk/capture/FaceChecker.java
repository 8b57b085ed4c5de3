/*
 * Decides whether a detected face sits well in a capture frame, using ML Kit eye and nose-base
 * landmarks against the FrameBounds given at construction. The constructor derives a vertical
 * limit and a top margin from those bounds. check then resets the allowed eye-distance range,
 * stores the face's probabilities and maps the eye points through mapX and mapY. It then tests
 * horizontal bounds, vertical position, eye distance and eye level, in that order. The counters
 * are static and shared by every instance, and mapX, mapY and computeOffset choose their formula
 * from the parity of those counters, which each call advances.
 */
package io.unico.sdk.capture;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;

import java.util.ArrayList;
import java.util.List;

public class FaceChecker {
    private static char charSeed0;
    private static char charSeed1;
    private static char charSeed2;
    private static char charSeed3;
    private static int roundCounter;
    private static int stepCounter;
    private static boolean ready;
    private float smilingProbability = 0.0f;

    private float leftEyeOpen = 0.0f;
    private float rightEyeOpen = 0.0f;

    /**
     * Gets one left-eye-open probability for each check call that passes the landmark test, and
     * nothing in this class removes entries.
     */
    private List<Float> leftEyeHistory = new ArrayList<>();

    /**
     * Nose-base y minus the mapped right-eye y from the latest check.
     */
    private float landmarkDelta = 0.0f;

    private float reservedValue = 0.0f;

    /**
     * Vertical limit for the right eye: half the frame height over the scale, so height 800 and
     * scale 2 give 200.
     */
    private float ratio = 0.0f;

    private float scale = 1.0f;

    /**
     * These are defaults only, since each check replaces them with 18% and 33% of the frame width.
     */
    private float minWidth = 130.0f;
    private float maxWidth = 240.0f;

    /**
     * Margin added to the frame top, and the right eye must lie at or below top plus this value.
     */
    private float mouthOffset = 0.0f;

    private FrameBounds config;

    /**
     * When set, the vertical limit is 1.2 × ratio instead of ratio itself.
     */
    private final boolean strict;

    static {
        // After this block roundCounter is (1+119)%128 = 120, stepCounter is (120+89)%128 = 81,
        // and ready is true.
        stepCounter = 1;
        initChars(); // Inicializando os caracteres
        int i = stepCounter + 119;
        roundCounter = i % 128;
        int parity = i % 2;
        int j = roundCounter + 89;
        stepCounter = j % 128;
        int nextParity = j % 2;
        ready = true;
    }

    /**
     * config must be non-null, and a zero scale makes ratio infinite or NaN under float division.
     */
    public FaceChecker(FrameBounds config, boolean strict) {
        this.config = config;
        this.ratio = (config.getHeight() / 2.0f) / config.getScale();
        this.strict = strict;
        computeOffset();
    }

    /**
     * For the first instance, roundCounter is still 120, so i is 133 and odd, and the offset is a
     * fifth of the bottom-top span: bottom 600 and top 100 give 100. The even branch multiplies
     * the edges instead.
     */
    private void computeOffset() {
        int i = roundCounter + 13;
        stepCounter = i % 128;
        if (i % 2 == 0) {
            this.mouthOffset = this.config.getBottom() * this.config.getTop() - 5.0f;
        } else {
            this.mouthOffset = (this.config.getBottom() - this.config.getTop()) / 5.0f;
        }
    }

    public boolean check(Face mLFaceResult) {
        // Recomputed on every call from the current frame width, so width 720 gives 129.6 and
        // 237.6.
        this.minWidth = this.config.getWidth() * 0.18f;
        this.maxWidth = this.config.getWidth() * 0.33f;

        // Obtendo posição da face
        FaceLandmark mLEyeL = mLFaceResult.getLandmark(FaceLandmark.LEFT_EYE);
        FaceLandmark mLEyeR = mLFaceResult.getLandmark(FaceLandmark.RIGHT_EYE);
        // The nose base stands in for the mouth point, and any missing landmark rejects the face
        // before the probabilities are stored.
        FaceLandmark mLMouth = mLFaceResult.getLandmark(FaceLandmark.NOSE_BASE);
        if (mLEyeL == null || mLEyeR == null || mLMouth == null) {
            return false;
        }
        boolean valid = true;
        if (!ready) {
            int i = stepCounter + 49;
            roundCounter = i % 128;
            if (i % 2 != 0) {
                ((Object) null).hashCode();
            }
            if (mLEyeL == null) {
                throw new AssertionError();
            }
        }
        if (!ready) {
            int i = stepCounter + 51;
            roundCounter = i % 128;
            if (i % 2 != 0) {
                ((Object) null).hashCode();
            }
            if (mLEyeR == null) {
                throw new AssertionError();
            }
        }
        mLEyeL.getPosition();
        mLEyeR.getPosition();
        PointF positionMLEyeL = mLEyeL.getPosition();
        PointF positionMLEyeR = mLEyeR.getPosition();
        if (!ready) {
            int i = roundCounter + 99;
            stepCounter = i % 128;
            if (i % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (mLMouth == null) {
                throw new AssertionError();
            }
        }
        PointF positionMouth = mLMouth.getPosition();

        // Obtendo probabilidade de sorriso
        this.smilingProbability = mLFaceResult.getSmilingProbability();
        this.leftEyeOpen = mLFaceResult.getLeftEyeOpenProbability();
        this.rightEyeOpen = mLFaceResult.getRightEyeOpenProbability();
        this.leftEyeHistory.add(Float.valueOf(this.leftEyeOpen));
        // Each coordinate goes through mapX or mapY and is then divided by the scale before it is
        // compared with the frame edges.
        float mapX = mapX(positionMLEyeR.x);
        float mapY = mapY(positionMLEyeR.y);
        float mapX2 = mapX(positionMLEyeL.x);
        float mapY2 = mapY(positionMLEyeL.y);
        this.landmarkDelta = positionMouth.y - mapY;
        float rightEyeX = mapX / this.config.getScale();
        float leftEyeX = mapX2 / this.config.getScale();
        float rightEyeY = mapY / this.config.getScale();
        float leftEyeY = mapY2 / this.config.getScale();
        // This is the horizontal eye gap times the scale, and minWidth and maxWidth bound it.
        float eyeDistance = Math.abs(leftEyeX - rightEyeX) * this.config.getScale();
        // The right eye must not be left of the frame's left edge, nor the left eye right of its
        // right edge; otherwise the call falls through to false.
        if (!(rightEyeX < this.config.getLeft()) && !(leftEyeX > this.config.getRight())) {
            // An eye above the top margin rejects the face through the final return false.
            if (rightEyeY < this.config.getTop() + this.mouthOffset) {
                KeyEvent.getDeadChar(0, 0);
            } else {
                // Strict mode rejects when rightEyeY is more than 1.2 × ratio (ratio 200 gives
                // 240), and the other mode rejects above ratio itself (200).
                if (this.strict) {
                    float f = this.ratio;
                    if (rightEyeY - f * 0.2 > f) {
                        int i = stepCounter + 45;
                        roundCounter = i % 128;
                        int parity = i % 2;
                        ViewConfiguration.getJumpTapTimeout();
                        return false;
                    }
                } else if (rightEyeY > this.ratio) {
                    ViewConfiguration.getJumpTapTimeout();
                    return false;
                }

                // An eye gap that is too narrow or too wide also ends at the final false.
                if (eyeDistance < this.minWidth) {
                    ViewConfiguration.getEdgeSlop();
                } else if (eyeDistance > this.maxWidth) {
                    int i = roundCounter + 83;
                    stepCounter = i % 128;
                    int parity = i % 2;
                    View.MeasureSpec.makeMeasureSpec(0, 0);
                } else {
                    // The eyes must be level within 30 units, so y values of 210 and 235 pass
                    // while 210 and 245 fail.
                    if (!(Math.abs(leftEyeY - rightEyeY) > 30.0f) && !(Math.abs(rightEyeY - leftEyeY) > 30.0f)) {
                        return valid;
                    }
                    SystemClock.elapsedRealtime();
                }
            }
        } else {
            ViewConfiguration.getScrollDefaultDelay();
        }
        return false;
    }

    /**
     * The formula depends on the parity of stepCounter + 67: odd gives width × (f − scale), even
     * gives width − f × scale, so width 720, scale 2 and f 100 give 520 on the even branch. Both
     * counters are advanced afterwards.
     */
    public float mapX(float f) {
        int i = stepCounter + 67;
        roundCounter = i % 128;
        float mapped = i % 2 != 0
                ? this.config.getWidth()
                        * (f - this.config.getScale())
                : this.config.getWidth() - (f * this.config.getScale());
        int j = roundCounter + 89;
        stepCounter = j % 128;
        int parity = j % 2;
        return mapped;
    }

    /**
     * An odd roundCounter + 83 multiplies by the scale and an even one adds it, and stepCounter is
     * updated along the way.
     */
    public float mapY(float f) {
        int i = roundCounter + 83;
        stepCounter = i % 128;
        return i % 2 != 0 ? f * this.config.getScale() : f + this.config.getScale();
    }

    /**
     * Sets the four static char fields to fixed values and runs from the static initializer before
     * ready is set.
     */
    static void initChars() {
        charSeed0 = '\u6f73';
        charSeed1 = '\ua73a';
        charSeed2 = '\u70db';
        charSeed3 = '\ue4fa';
    }
}
