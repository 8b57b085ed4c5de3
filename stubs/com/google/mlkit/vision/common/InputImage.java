// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit is not served here): the luminance (Y plane)
// of a camera frame, copied out, with the rotation that makes it upright.
package com.google.mlkit.vision.common;

import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final byte[] luminance;

    private InputImage(int width, int height, int rotationDegrees, byte[] luminance) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.luminance = luminance;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                luminance[y * width + x] = buffer.get(buffer.position() + y * rowStride + x * pixelStride);
            }
        }
        return new InputImage(width, height, rotationDegrees, luminance);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** Luminance 0..255 at (x, y) of the stored (unrotated) frame. */
    public int luminanceAt(int x, int y) {
        return luminance[y * width + x] & 0xFF;
    }
}
