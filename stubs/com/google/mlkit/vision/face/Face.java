// Stand-in for com.google.mlkit.vision.face.Face (ML Kit is not served here): a face the detector found, with
// its head angles, landmarks and (when classification is on) eye-open and smiling probabilities.
package com.google.mlkit.vision.face;

import android.util.SparseArray;

public final class Face {
    private final float eulerX;
    private final float eulerY;
    private final float eulerZ;
    private final SparseArray<FaceLandmark> landmarks;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;

    Face(float eulerX, float eulerY, float eulerZ, SparseArray<FaceLandmark> landmarks,
         Float leftEyeOpenProbability, Float rightEyeOpenProbability, Float smilingProbability) {
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.landmarks = landmarks;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    public FaceLandmark getLandmark(int landmarkType) {
        return landmarks.get(landmarkType);
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }
}
