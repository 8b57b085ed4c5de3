package io.unico.sdk.capture;

/**
 * The face area of the selfie screen in screen pixels (the screen's width and height, the image
 * scale, and the left, right, bottom and top limits), as {@link FaceChecker} reads it.
 */
public final class FrameBounds {
    private final float width;
    private final float height;
    private final float scale;
    private final float left;
    private final float right;
    private final float bottom;
    private final float top;

    public FrameBounds(float width, float height, float scale, float left, float right, float bottom, float top) {
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getTop() {
        return top;
    }
}
