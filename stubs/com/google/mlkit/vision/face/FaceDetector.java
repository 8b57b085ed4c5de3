// Stand-in for com.google.mlkit.vision.face.FaceDetector (ML Kit is not served here). It finds at most one face:
// the bounding box of the pixels clearly brighter than the frame (a lit face before a darker background), read
// upright. Head angles come from where that bright mass sits in its box and how its long axis leans; the eyes are
// the darkest points of the upper left and right of the box, the nose base lies below their middle; an eye's
// open probability is the contrast of its window, smiling the share of dark pixels across the mouth.
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        try {
            return Task.forResult(detect(new Upright(image)));
        } catch (RuntimeException e) {
            return Task.forException(e);
        }
    }

    private List<Face> detect(Upright img) {
        List<Face> faces = new ArrayList<>();
        int step = options.performanceMode == FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE ? 2 : 4;
        double sum = 0;
        double sumSq = 0;
        int samples = 0;
        for (int v = 0; v < img.height; v += step) {
            for (int u = 0; u < img.width; u += step) {
                int l = img.at(u, v);
                sum += l;
                sumSq += (double) l * l;
                samples++;
            }
        }
        if (samples == 0) {
            return faces;
        }
        double mean = sum / samples;
        double std = Math.sqrt(Math.max(0, sumSq / samples - mean * mean));
        double threshold = mean + 0.5 * std;
        int left = img.width, top = img.height, right = -1, bottom = -1, count = 0;
        double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0, faceSum = 0;
        for (int v = 0; v < img.height; v += step) {
            for (int u = 0; u < img.width; u += step) {
                int l = img.at(u, v);
                if (std > 0 && l > threshold) {
                    left = Math.min(left, u);
                    right = Math.max(right, u);
                    top = Math.min(top, v);
                    bottom = Math.max(bottom, v);
                    sx += u;
                    sy += v;
                    sxx += (double) u * u;
                    syy += (double) v * v;
                    sxy += (double) u * v;
                    faceSum += l;
                    count++;
                }
            }
        }
        if (count < samples / 50 || right - left + 1 < options.minFaceSize * img.width) {
            return faces;
        }
        Rect box = new Rect(left, top, right + 1, bottom + 1);
        float w = box.width();
        float h = box.height();
        double cx = sx / count;
        double cy = sy / count;
        double mu20 = sxx / count - cx * cx;
        double mu02 = syy / count - cy * cy;
        double mu11 = sxy / count - cx * cy;
        float yaw = (float) ((cx - box.exactCenterX()) / (w / 2) * 45);
        float pitch = (float) (-(cy - box.exactCenterY()) / (h / 2) * 45);
        float roll = (float) Math.toDegrees(0.5 * Math.atan2(2 * mu11, mu02 - mu20));
        double faceMean = faceSum / count;

        PointF leftEye = darkest(img, box.left + 0.5f * w, box.left + w, box.top + 0.2f * h, box.top + 0.5f * h);
        PointF rightEye = darkest(img, box.left, box.left + 0.5f * w, box.top + 0.2f * h, box.top + 0.5f * h);
        SparseArray<FaceLandmark> landmarks = new SparseArray<>();
        if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            landmarks.put(FaceLandmark.LEFT_EYE, new FaceLandmark(leftEye));
            landmarks.put(FaceLandmark.RIGHT_EYE, new FaceLandmark(rightEye));
            float eyeY = (leftEye.y + rightEye.y) / 2;
            landmarks.put(FaceLandmark.NOSE_BASE, new FaceLandmark(
                    new PointF((leftEye.x + rightEye.x) / 2, eyeY + 0.3f * (box.bottom - eyeY))));
        }
        Float leftOpen = null, rightOpen = null, smiling = null;
        if (options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) {
            leftOpen = contrast(img, leftEye, w * 0.1f, h * 0.06f, faceMean);
            rightOpen = contrast(img, rightEye, w * 0.1f, h * 0.06f, faceMean);
            smiling = darkShare(img, box.left + 0.25f * w, box.left + 0.75f * w,
                    box.top + 0.7f * h, box.top + 0.85f * h, faceMean);
        }
        faces.add(new Face(pitch, yaw, roll, landmarks, leftOpen, rightOpen, smiling));
        return faces;
    }

    private static PointF darkest(Upright img, float u0, float u1, float v0, float v1) {
        int best = Integer.MAX_VALUE;
        PointF point = new PointF((u0 + u1) / 2, (v0 + v1) / 2);
        for (int v = clamp((int) v0, img.height); v <= clamp((int) v1, img.height); v++) {
            for (int u = clamp((int) u0, img.width); u <= clamp((int) u1, img.width); u++) {
                int l = img.at(u, v);
                if (l < best) {
                    best = l;
                    point = new PointF(u, v);
                }
            }
        }
        return point;
    }

    /** How far the darkest point of the window lies below the face's brightness, 0..1. */
    private static float contrast(Upright img, PointF centre, float halfW, float halfH, double faceMean) {
        PointF dark = darkest(img, centre.x - halfW, centre.x + halfW, centre.y - halfH, centre.y + halfH);
        double drop = (faceMean - img.at((int) dark.x, (int) dark.y)) / Math.max(1, faceMean);
        return (float) Math.max(0, Math.min(1, drop * 2));
    }

    /** Share of the window darker than 60% of the face's brightness, scaled to 0..1. */
    private static float darkShare(Upright img, float u0, float u1, float v0, float v1, double faceMean) {
        int dark = 0, all = 0;
        for (int v = clamp((int) v0, img.height); v <= clamp((int) v1, img.height); v++) {
            for (int u = clamp((int) u0, img.width); u <= clamp((int) u1, img.width); u++) {
                all++;
                if (img.at(u, v) < faceMean * 0.6) {
                    dark++;
                }
            }
        }
        return all == 0 ? 0f : Math.min(1f, 4f * dark / all);
    }

    private static int clamp(int value, int size) {
        return Math.max(0, Math.min(size - 1, value));
    }

    /** The frame turned upright by its rotation. */
    private static final class Upright {
        final InputImage image;
        final int rotation;
        final int width;
        final int height;

        Upright(InputImage image) {
            this.image = image;
            this.rotation = ((image.getRotationDegrees() % 360) + 360) % 360;
            boolean turned = rotation == 90 || rotation == 270;
            this.width = turned ? image.getHeight() : image.getWidth();
            this.height = turned ? image.getWidth() : image.getHeight();
        }

        int at(int u, int v) {
            int w = image.getWidth();
            int h = image.getHeight();
            switch (rotation) {
                case 90:
                    return image.luminanceAt(v, h - 1 - u);
                case 180:
                    return image.luminanceAt(w - 1 - u, h - 1 - v);
                case 270:
                    return image.luminanceAt(w - 1 - v, u);
                default:
                    return image.luminanceAt(u, v);
            }
        }
    }
}
